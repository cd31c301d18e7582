// Stand-in for EasyProtector's obfuscated emulator-check callback: (what was found, how many signs).
package com.lahm.library;

public interface e {
    void a(String emulatorInfo, int level);
}
