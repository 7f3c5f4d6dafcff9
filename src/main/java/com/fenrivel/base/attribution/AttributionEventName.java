/*
 * Event constants whose keys name string resources that hold the attribution tokens.
 */
package com.fenrivel.base.attribution;

import android.content.Context;

public enum AttributionEventName {

    REGISTER("register"),
    LOGIN("login"),
    PURCHASE("purchase"),
    MATCH_STARTED("matchStarted"),
    MATCH_WON("matchWon"),
    RV_WATCHED("rv_watched"),

    LEVEL_2("level_2"),
    LEVEL_3("level_3"),
    LEVEL_4("level_4"),
    LEVEL_5("level_5"),
    LEVEL_7("level_7"),
    LEVEL_10("level_10");

    private final String eventName;

    AttributionEventName(final String eventName) {
        this.eventName =  eventName;
    }

    public String token(final Context context) {
        // The resource is found by name at run time: getIdentifier returns 0 when no string named
        // like the key exists, and getString(0) then throws Resources.NotFoundException.
        final int id = context.getResources().getIdentifier(eventName, "string", context.getPackageName());
        return context.getResources().getString(id);
    }

}
