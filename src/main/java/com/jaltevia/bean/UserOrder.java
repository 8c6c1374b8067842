package com.jaltevia.bean;

/**
 * An order handed to a channel's pay. The channel contract only passes it along.
 */
public class UserOrder {
}
