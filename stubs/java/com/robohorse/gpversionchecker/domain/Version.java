// Stand-in for GPVersionChecker's Version (the library is not served by any registry): the result of a version check.
package com.robohorse.gpversionchecker.domain;

public class Version {
    private final String newVersionCode;
    private final String changes;
    private final boolean needToUpdate;

    public Version(String newVersionCode, String changes, boolean needToUpdate) {
        this.newVersionCode = newVersionCode;
        this.changes = changes;
        this.needToUpdate = needToUpdate;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public String getChanges() {
        return changes;
    }

    public boolean isNeedToUpdate() {
        return needToUpdate;
    }
}
