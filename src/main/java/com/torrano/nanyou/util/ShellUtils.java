/*
 * Runs one or more command lines in an sh or su child process and returns its exit code plus, when
 * asked, its standard output and error text. Every overload turns its input into a String array
 * and a collectOutput flag, which defaults to true, and delegates to the array version. That
 * version writes the commands and a trailing exit to the shell's stdin, drains stdout on the
 * calling thread and stderr on a second thread, waits for exit and closes everything. Failures are
 * printed and leave the exit code at -1.
 */
package com.torrano.nanyou.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ShellUtils {

    /**
     * Program launched instead of SH_COMMAND when root is requested.
     */
    public static final String SU_COMMAND = "su";
    public static final String SH_COMMAND = "sh";
    public static final String EXIT_COMMAND = "exit\n";
    public static final String LINE_SEPARATOR = "\n";

    /**
     * True only if su starts and exits with code 0 after running echo; output is not kept, and a
     * missing su or any exception leaves -1, giving false.
     */
    public static boolean isRootAvailable() {
        CommandResult result = executeCommand("echo root", true, false);
        return result.exitCode == 0;
    }

    /**
     * 单个命令执行
     */
    public static CommandResult executeCommand(final String command,
                                               final boolean root) {
        return executeCommand(new String[]{command}, root, true);
    }

    /**
     * 多个命令执行
     */
    public static CommandResult executeCommand(final List<String> commands,
                                               final boolean root) {
        // A null list becomes a null array, which the array version answers with exit code -1 and
        // null outputs.
        return executeCommand(commands == null ? null : commands
                        .toArray(new String[0]), root, true);
    }

    /**
     * 多个命令执行
     */
    public static CommandResult executeCommand(final String[] commands,
                                               final boolean root) {
        return executeCommand(commands, root, true);
    }

    /**
     * 单个命令执行
     */
    public static CommandResult executeCommand(final String command,
                                               final boolean root, final boolean collectOutput) {
        return executeCommand(new String[]{command}, root, collectOutput);
    }

    /**
     * 多个命令执行
     */
    public static CommandResult executeCommand(final List<String> commands,
                                               final boolean root, final boolean collectOutput) {
        return executeCommand(commands == null ? null : commands
                        .toArray(new String[0]), root, collectOutput);
    }

    /**
     * 多个命令执行
     */
    public static CommandResult executeCommand(final String[] commands,
                                               final boolean root, final boolean collectOutput) {
        // Stays -1 unless waitFor completes, so it marks empty input as well as any thrown
        // exception.
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader mReader = null;
        BufferedReader mErrorReader = null;
        DataOutputStream os = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        try {
            process = Runtime.getRuntime().exec(root ? SU_COMMAND : SH_COMMAND);
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped; an array holding only nulls still starts the shell,
                // which just exits.
                if (command == null) continue;
                // getBytes uses the platform default charset; the newline that follows makes the
                // shell run each command as its own line.
                os.write(command.getBytes());
                os.writeBytes(LINE_SEPARATOR);
                os.flush();
            }
            // Without this exit the shell would keep waiting on stdin and the stdout read loop
            // below would never end.
            os.writeBytes(EXIT_COMMAND);
            os.flush();
            // get command result
            // Both pipes are read to their end before waitFor, stderr on a thread of its own, and
            // also when the output is not kept: a child whose output fills a pipe never exits.
            if (collectOutput) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
            }
            mReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            mErrorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            final BufferedReader errorReader = mErrorReader;
            final StringBuilder errorText = errorMsg;
            Thread errorReading = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String line;
                        while ((line = errorReader.readLine()) != null) {
                            // Lines are appended with no separator, so stderr lines "a" and "b"
                            // become "ab".
                            if (errorText != null) errorText.append(line);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            errorReading.start();
            String s;
            while ((s = mReader.readLine()) != null) {
                // Joined the same way as stderr: output lines "x" and "y" yield "xy".
                if (successMsg != null) successMsg.append(s);
            }
            // Joining first ensures errorMsg is complete before it is turned into a String below.
            errorReading.join();
            result = process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (mReader != null) {
                    mReader.close();
                }
                if (mErrorReader != null) {
                    mErrorReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // destroy runs after a normal exit too, and ends the child if an exception left it
            // running.
            if (process != null) {
                process.destroy();
            }
        }
        // output and errorOutput are null when collectOutput is false or the command array was
        // null or empty.
        return new CommandResult(
                result,
                successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? null : errorMsg.toString()
        );
    }

    public static class CommandResult {

        public int exitCode;
        public String output;
        public String errorOutput;

        /**
         * Leaves output and errorOutput null.
         */
        public CommandResult(int code) {
            exitCode = code;
        }

        public CommandResult(int code, String output, String error) {
            exitCode = code;
            this.output = output;
            this.errorOutput = error;
        }
    }
}
