// Stand-in for the SQ attribution channel names (com.sq.common.Channel).
package com.sq.common;

public class Channel {
    public static String GDT = "GDT";
}
