package com.welvobex.Common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.ksoap2.serialization.PropertyInfo;

public class OptionHistory {
    public void ServiceCallOptionHistry(String menuName) {
        PropertyInfo[] dashboar_pro = new PropertyInfo[13];
        for (int i = 0; i < dashboar_pro.length; i++){
            dashboar_pro[i] = new PropertyInfo();
        }
        dashboar_pro[0].setName("lcUserName");
        dashboar_pro[0].setValue(Constants.LD_UID);
        dashboar_pro[1].setName("lcPassword");
        dashboar_pro[1].setValue(Constants.LD_PWD);
        dashboar_pro[2].setName("lcFirmNumber");
        dashboar_pro[2].setValue(Constants.ConLDFirmNum);
        dashboar_pro[3].setName("lcOperator");
        dashboar_pro[3].setValue(Constants.LD_UID);
        dashboar_pro[4].setName("lcMenuLevelname");
        dashboar_pro[4].setValue("Query Data");
        dashboar_pro[5].setName("lcMenuName");
        dashboar_pro[5].setValue(menuName);
        dashboar_pro[6].setName("nAspuniqueid");
        dashboar_pro[6].setValue(0);
        dashboar_pro[7].setName("lnAccesedFrom");
        dashboar_pro[7].setValue(12);
        dashboar_pro[8].setName("lcLogincomputer");
        dashboar_pro[8].setValue("Mobile");
        dashboar_pro[9].setName("lcDataString");
        dashboar_pro[9].setValue(Constants.LD_ConStr);
        dashboar_pro[10].setName("lcFinancialYear");
        dashboar_pro[10].setValue(Constants.ConLDFinYrs);
        dashboar_pro[11].setName("lcBranchId");
        dashboar_pro[11].setValue(Constants.ConBranchId);
        dashboar_pro[12].setName("lcLoginDate");
        dashboar_pro[12].setValue(Constants.ConTodayDate);
        initiateSerViceCall("OptionHistory", dashboar_pro);
    }


    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        Thread locationThread = new Thread() {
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
        locationThread.start();
    }
}
