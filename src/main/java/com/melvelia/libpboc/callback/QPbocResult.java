package com.melvelia.libpboc.callback;

/**
 * The kernel's quick-PBOC (contactless) result.
 */
public class QPbocResult {
}
