/*
 * Single-constant enum, ID, holding two string settings read by resource name. Both fields are
 * null until init runs; after that, a missing setting reads as "" because getIdentifier then
 * returns 0.
 */
package com.sq.core;

import android.content.Context;

/**
 * The game's ids at the SQ ad server, from the app's settings sq_game_id and sq_partner_id.
 */
public enum SQIds {
    ID;

    public String gameId;
    public String partner;

    public void init(Context context) {
        gameId = setting(context, "sq_game_id");
        partner = setting(context, "sq_partner_id");
    }

    private static String setting(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
