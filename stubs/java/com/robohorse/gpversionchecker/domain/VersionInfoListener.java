// Stand-in for GPVersionChecker's VersionInfoListener (the library is not served by any registry).
package com.robohorse.gpversionchecker.domain;

public interface VersionInfoListener {
    void onResulted(Version version);

    void onErrorHandled(Throwable throwable);
}
