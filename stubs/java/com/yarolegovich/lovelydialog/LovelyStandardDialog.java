/*
 * Stand-in for the LovelyDialog library's dialog, which no registry here serves. The app only
 * names the type in UpdateMe's listeners, and the UpdateMe stand-in never shows a dialog.
 */
package com.yarolegovich.lovelydialog;

/**
 * Has no members here, unlike the library's class, which builds and shows a styled dialog.
 */
public class LovelyStandardDialog {
}
