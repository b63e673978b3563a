// Stand-in for Room's SQLite wrapper (not served in the form this app calls): the database handle.
package a.a.c.a;

public interface b_2 {
}
