/*
 * Runs shell commands as superuser by starting su and writing the command and an exit line to its
 * input. execRootCmd also returns the first line of output. execRootCmdSilent returns the exit
 * code, or -1 if starting or talking to the process throws. haveRoot treats exit code 0 from a
 * test echo as root being available.
 */
package com.ralsarix.utils;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public class Root {

	private static String newline = "\n";

	public static Vector execRootCmd(String cmd) {
		Vector result = new Vector();
		try {
            Process process = Runtime.getRuntime().exec("su ");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            DataInputStream is = new DataInputStream(process.getInputStream());
            os.writeBytes(cmd + newline);
            os.flush();
            // readLine blocks until the command prints a line or the output closes, and only this
            // first line is collected.
            String line = is.readLine();
            result.add(line);

            os.writeBytes("exit" + newline);
            os.flush();
			process.waitFor();
			Log.i("execRootCmd", "\"" + cmd + "\" return " + process.exitValue());
			for (int i = 0; i < result.size(); i++) {
				Log.i("execRootCmd", (String) result.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static int execRootCmdSilent(String cmd) {
		int result = -1;
		try {
			Process process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());

            os.writeBytes(cmd + newline);
            os.flush();

            os.writeBytes("exit" + newline);
            os.flush();
			process.waitFor();
			result = process.exitValue();
			Log.i("execRootCmdSilent", "\"" + cmd + "\" return " + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

    public static boolean haveRoot() {
        int exitCode = execRootCmdSilent("echo root_test");
        if (exitCode != 0) {
            return false;
        }
        return true;
    }
}
