package root.qidiap.router.network;

import l.b;
import l.q.f_2;
import l.q.t;

import root.qidiap.router.entity.WhoisModel;

public interface WhoisApi {

    /**
     * The domain argument is passed as given, with no trimming or checks here.
     */
    @f_2("/api/main")
    b<WhoisModel> queryWhois(@t("domain")String domain);
}
