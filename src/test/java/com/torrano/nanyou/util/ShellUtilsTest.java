package com.torrano.nanyou.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Commands run through ShellUtils's shell, with more output than a pipe holds (64 KB). */
public class ShellUtilsTest {

    private static final String A_LOT = "head -c 200000 /dev/zero | tr '\\0' a";

    @Test(timeout = 20000)
    public void aCommandWithMoreOutputThanAPipeHoldsEndsWithAllOfIt() {
        ShellUtils.CommandResult out = ShellUtils.executeCommand(A_LOT, false);
        assertEquals(0, out.exitCode);
        assertEquals(200000, out.output.length());

        ShellUtils.CommandResult err = ShellUtils.executeCommand(A_LOT + " >&2", false);
        assertEquals(0, err.exitCode);
        assertEquals(200000, err.errorOutput.length());

        ShellUtils.CommandResult uncollected = ShellUtils.executeCommand(A_LOT, false, false);
        assertEquals(0, uncollected.exitCode);
        assertNull(uncollected.output);
    }
}
