package com.talmetec.sdk.core;

public class DeferredLogin implements Runnable {

    public final DataTracker tracker;
    public final String userId;
    public final String accountType;
    public final int gender;
    public final int age;

    public DeferredLogin(DataTracker tracker, String userId, String accountType, int gender, int age) {
        this.tracker = tracker;
        this.userId = userId;
        this.accountType = accountType;
        this.gender = gender;
        this.age = age;
    }

    @Override
    public void run() {
        tracker.doLogin(userId, accountType, gender, age);
    }
}
