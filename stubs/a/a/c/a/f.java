// Stand-in for Room's SQLite wrapper (not served in the form this app calls): a compiled statement.
package a.a.c.a;

public interface f {
    void a(int index);

    void a(int index, long value);

    void a(int index, String value);
}
