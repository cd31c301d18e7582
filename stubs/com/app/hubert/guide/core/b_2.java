// Stand-in for NewbieGuide's obfuscated Controller (b_2).
package com.app.hubert.guide.core;

public class b_2 extends Controller {
    b_2(Builder builder) {
        super(builder);
    }
}
