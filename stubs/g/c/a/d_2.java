// Stand-in for the permission helper's callback (the permission library is not served by any
// registry here).
package g.c.a;

import java.util.List;

public interface d_2 {

    /** These permissions were granted; all is true when every asked permission was granted. */
    void a(List<String> permissions, boolean all);

    /** These permissions were denied; never is true when the user chose "don't ask again". */
    void b(List<String> permissions, boolean never);
}
