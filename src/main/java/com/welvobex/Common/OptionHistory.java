/*
 * Builds the thirteen named parameters of an "OptionHistory" web-service call from session values
 * in Constants and the given menu name. It then sends the call on a new background thread.
 * ServiceCallOptionHistry returns at once, and no result is passed back to the caller.
 */
package com.welvobex.Common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.ksoap2.serialization.PropertyInfo;

public class OptionHistory {
    public void ServiceCallOptionHistry(String menuName) {
        // A new array holds only nulls, so every PropertyInfo is created before names and values
        // are set.
        PropertyInfo[] historyParams = new PropertyInfo[13];
        for (int i = 0; i < historyParams.length; i++){
            historyParams[i] = new PropertyInfo();
        }
        historyParams[0].setName("lcUserName");
        historyParams[0].setValue(Constants.LD_UID);
        historyParams[1].setName("lcPassword");
        historyParams[1].setValue(Constants.LD_PWD);
        historyParams[2].setName("lcFirmNumber");
        historyParams[2].setValue(Constants.ConLDFirmNum);
        // The user name is sent again here as the operator.
        historyParams[3].setName("lcOperator");
        historyParams[3].setValue(Constants.LD_UID);
        // Indices 4, 6, 7 and 8 carry fixed values; only the menu name at index 5 comes from the
        // caller.
        historyParams[4].setName("lcMenuLevelname");
        historyParams[4].setValue("Query Data");
        historyParams[5].setName("lcMenuName");
        historyParams[5].setValue(menuName);
        historyParams[6].setName("nAspuniqueid");
        historyParams[6].setValue(0);
        historyParams[7].setName("lnAccesedFrom");
        historyParams[7].setValue(12);
        historyParams[8].setName("lcLogincomputer");
        historyParams[8].setValue("Mobile");
        historyParams[9].setName("lcDataString");
        historyParams[9].setValue(Constants.LD_ConStr);
        historyParams[10].setName("lcFinancialYear");
        historyParams[10].setValue(Constants.ConLDFinYrs);
        historyParams[11].setName("lcBranchId");
        historyParams[11].setValue(Constants.ConBranchId);
        historyParams[12].setName("lcLoginDate");
        historyParams[12].setValue(Constants.ConTodayDate);
        // Returns straight away; the call runs on its own thread.
        initiateSerViceCall("OptionHistory", historyParams);
    }


    /**
     * Each call starts a new thread, so network I/O never runs on the caller's thread; the thread
     * is not kept or joined.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        Thread serviceThread = new Thread() {
            @Override
            public void run() {
                try {
                    final String msg = AndroidUtils.callWebService(methodName, p);
                    new Message().obj = msg;
                    fileHandler(msg);
                } catch (Exception e) {

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 10);
                }
            }

            private void fileHandler(String msg) {
                try {

                    // A reply starting with "99" takes the first branch; a null reply throws in
                    // startsWith and lands in the catch below.
                    if (msg.startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 10);

                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 10);
                    }

                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {


                        }
                    }, 10);
                }
            }

        };
        serviceThread.start();
    }
}
