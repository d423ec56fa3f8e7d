/*
 * Settings click handler that sends a crash-style error report. It provokes an ArithmeticException
 * and fills an ApplicationErrorReport of type TYPE_CRASH. The report carries this package as both
 * package and process name, plus the exception's class, message, full stack trace and top frame.
 * It is then sent with ACTION_APP_ERROR as EXTRA_BUG_REPORT.
 */
package com.drareno;

import android.app.ApplicationErrorReport;
import android.content.Intent;
import android.preference.Preference;

import java.io.PrintWriter;
import java.io.StringWriter;

class ReportBugPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settingsFragment;

    ReportBugPreferenceListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        try {

            // Throws on purpose so that the catch block can build a report
            int i = 3 / 0;

        } catch (Exception e) {
          
            ApplicationErrorReport report = new ApplicationErrorReport();
            // packageName comes from ActivitySettings' static field, which is set when that
            // activity is created.
            report.packageName = report.processName = ActivitySettings.packageName;
            report.time = System.currentTimeMillis();
            report.type = ApplicationErrorReport.TYPE_CRASH;
            report.systemApp = false;

            ApplicationErrorReport.CrashInfo crash = new ApplicationErrorReport.CrashInfo();
            crash.exceptionClassName = e.getClass().getSimpleName();
            crash.exceptionMessage = e.getMessage();

            StringWriter writer = new StringWriter();
            PrintWriter print = new PrintWriter(writer);
            e.printStackTrace(print);
            crash.stackTrace = writer.toString();

            // Frame 0 is the throw site inside onPreferenceClick, so the throw fields name this
            // class, file and method.
            StackTraceElement stack = e.getStackTrace()[0];
            crash.throwClassName = stack.getClassName();
            crash.throwFileName = stack.getFileName();
            crash.throwLineNumber = stack.getLineNumber();
            crash.throwMethodName = stack.getMethodName();

            report.crashInfo = crash;
            Intent intent = new Intent(Intent.ACTION_APP_ERROR);
            intent.putExtra(Intent.EXTRA_BUG_REPORT, report);
            settingsFragment.startActivity(intent);
        }
        // true marks the click as handled.
        return true;
    }
}
