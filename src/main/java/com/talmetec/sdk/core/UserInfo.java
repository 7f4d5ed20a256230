package com.talmetec.sdk.core;

import lombok.Data;

@Data
public class UserInfo {

    public final String userId;
    public final String accountType;
    public final int gender;
    public final int age;

    @Override
    public String toString() {
        return "{\"userId\":\"" + userId + "\",\"accountType\":\"" + accountType + "\",\"gender\":" + gender
                + ",\"age\":" + age + "}";
    }
}
