/*
 * Stand-in (stubs/): the image loader's callback under its shortened name; see t.java.
 * a() is called when the image is in place, b() when it could not be loaded.
 */
package com.b.a;

public interface e {
    void a();

    void b();
}
