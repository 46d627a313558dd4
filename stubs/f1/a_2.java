// Stand-in for the billing client's connection listener.
package f1;

import com.android.billingclient.api.d_2;

public interface a_2 {
    void a(d_2 billingResult);

    void b();
}
