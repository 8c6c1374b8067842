package com.jaltevia.bean;

/**
 * A login result. The game layer only names the type.
 */
public class LoginResult {
}
