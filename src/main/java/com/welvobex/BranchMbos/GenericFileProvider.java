/*
 * Subclass of the androidx FileProvider that adds no behaviour; all URI handling is inherited.
 */
package com.welvobex.BranchMbos;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
