// Stand-in for the billing client's product-details listener.
package f1;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.f_2;

import java.util.List;

public interface DetailsListener {
    void a(d_2 billingResult, List<f_2> productDetails);
}
