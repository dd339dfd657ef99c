// Stand-in for GPVersionChecker's CheckingStrategy (the library is not served by any registry).
package com.robohorse.gpversionchecker.domain;

public enum CheckingStrategy {
    ALWAYS
}
