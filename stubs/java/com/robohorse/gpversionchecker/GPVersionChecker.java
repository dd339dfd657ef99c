// Stand-in for GPVersionChecker (the library is not served by any registry): no store is asked; it reports the installed version as current.
package com.robohorse.gpversionchecker;

import android.app.Activity;

import com.robohorse.gpversionchecker.domain.CheckingStrategy;
import com.robohorse.gpversionchecker.domain.Version;
import com.robohorse.gpversionchecker.domain.VersionInfoListener;

public class GPVersionChecker {

    public static class Builder {
        private final Activity activity;
        private VersionInfoListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCheckingStrategy(CheckingStrategy strategy) {
            return this;
        }

        public Builder setVersionInfoListener(VersionInfoListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Reports through the listener before create returns and ignores the strategy, unlike the
         * library, which checks asynchronously.
         */
        public GPVersionChecker create() {
            if (listener != null) {
                try {
                    String installed = activity.getPackageManager()
                            .getPackageInfo(activity.getPackageName(), 0).versionName;
                    listener.onResulted(new Version(installed, "", false));
                } catch (Exception e) {
                    listener.onErrorHandled(e);
                }
            }
            return new GPVersionChecker();
        }
    }
}
