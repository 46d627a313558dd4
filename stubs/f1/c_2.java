// Stand-in for the billing client's purchases listener.
package f1;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface c_2 {
    void a(d_2 billingResult, List<Purchase> purchases);
}
