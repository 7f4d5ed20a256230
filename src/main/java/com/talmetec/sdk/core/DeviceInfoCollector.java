package com.talmetec.sdk.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceInfoCollector {

    public Context context;
    public DeviceInfo.Builder deviceInfoBuilder;

    public DeviceInfoCollector(Context context) {
        this.context = context;
        deviceInfoBuilder = new DeviceInfo.Builder();
    }

    public final boolean checkPathExecutable(String targetFilePath) {
        Process process = null;
        try {
            String target = "ls -l " + targetFilePath;
            process = Runtime.getRuntime().exec(target);
            // fourth character of "ls -l" output is the owner execute flag: 's' (setuid) or 'x'
            char fileExecChar = 's';
            char modifiedExecChar = 'x';
            if (process != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String outputLine = bufferedReader.readLine();
                return outputLine != null && outputLine.length() >= 4 && (outputLine.charAt(3) == fileExecChar || outputLine.charAt(3) == modifiedExecChar);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

}
