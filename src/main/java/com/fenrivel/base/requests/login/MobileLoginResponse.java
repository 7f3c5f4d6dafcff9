package com.fenrivel.base.requests.login;

import com.google.gson.JsonObject;

/**
 * The game API's login reply: the session token and the user data the page passes on to session init.
 */
public class MobileLoginResponse {

    private String token;
    private JsonObject userData;
}
