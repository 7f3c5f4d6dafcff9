package config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Holds the Remote Config instance the startup chain set up, for the code that reads it later. */
public final class FirebaseHolder {
    public static final FirebaseHolder instance = new FirebaseHolder();

    private FirebaseRemoteConfig remoteConfig;

    private FirebaseHolder() {
    }

    public static FirebaseHolder getInstance() {
        return instance;
    }

    public static FirebaseHolder provider() {
        return instance;
    }

    public synchronized FirebaseRemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
        }
        return remoteConfig;
    }

    public FirebaseRemoteConfig config() {
        return getRemoteConfig();
    }

    public synchronized void setConfig(FirebaseRemoteConfig config) {
        remoteConfig = config;
    }
}
