/*
 * Mirrors a whois lookup reply: an int retcode plus a DataBean with the domain's registration
 * details. DataBean keeps only private fields, reached through getters and setters whose
 * snake_case names match the field names. A mapper that binds by those names can therefore fill
 * it. Every date is kept as an unparsed String, and two list fields hold several values each.
 * Nothing here validates or defaults a value, so unset fields stay null, or 0 for the int ones.
 */
package root.qidiap.router.entity;

import java.util.List;

public class WhoisModel {

    /**
     * Null until setData is called, so code reading the details should check for null before use.
     */
    private DataBean data;
    /**
     * Status code of the reply. The shown code gives it no fixed meaning, and it reads 0 when
     * never set.
     */
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    /**
     * Static nested class, so it can be created without a WhoisModel instance. Its fields are
     * independent of each other.
     */
    public static class DataBean {

        /**
         * Admin contact fields, kept as plain strings; any of them stays null until set.
         */
        private String admin_email;
        private String admin_fax;
        private String admin_name;
        private String admin_org;
        private String admin_phone;
        /**
         * Dates are stored as plain text, so comparing or sorting them needs parsing first.
         */
        private String create_date;
        private String domain_name;
        private String domain_referer_server;
        private String expire_date;
        private String flag;
        /**
         * The only numeric field in this class. As a primitive int, it reads 0 rather than null
         * when never set.
         */
        private int idn;
        private String info_geography;
        private String meta_data;
        /**
         * Owner contact fields, kept as plain strings like the admin ones.
         */
        private String owner_email;
        private String owner_fax;
        private String owner_name;
        private String owner_org;
        private String owner_phone;
        private String parser;
        /**
         * Another date kept as text, separate from create_date and update_date.
         */
        private String record_update_time;
        private String registrars;
        private String update_date;
        /**
         * List-valued fields, so one reply can carry several entries, such as more than one
         * nameserver.
         */
        private List<String> nameserver;
        private List<String> status;

        public String getAdmin_email() {
            return admin_email;
        }

        public String getAdmin_fax() {
            return admin_fax;
        }

        public String getAdmin_name() {
            return admin_name;
        }

        public String getAdmin_org() {
            return admin_org;
        }

        public String getAdmin_phone() {
            return admin_phone;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getDomain_name() {
            return domain_name;
        }

        public String getDomain_referer_server() {
            return domain_referer_server;
        }

        public String getExpire_date() {
            return expire_date;
        }

        public String getFlag() {
            return flag;
        }

        public int getIdn() {
            return idn;
        }

        public String getInfo_geography() {
            return info_geography;
        }

        public String getMeta_data() {
            return meta_data;
        }

        public String getOwner_email() {
            return owner_email;
        }

        public String getOwner_fax() {
            return owner_fax;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public String getOwner_org() {
            return owner_org;
        }

        public String getOwner_phone() {
            return owner_phone;
        }

        public String getParser() {
            return parser;
        }

        public String getRecord_update_time() {
            return record_update_time;
        }

        public String getRegistrars() {
            return registrars;
        }

        public String getUpdate_date() {
            return update_date;
        }

        /**
         * Returns the stored list itself, so changes made through the result show up in later
         * calls.
         */
        public List<String> getNameserver() {
            return nameserver;
        }

        public List<String> getStatus() {
            return status;
        }

        /**
         * Setters accept any value, including null, with no checks.
         */
        public void setAdmin_email(String admin_email) {
            this.admin_email = admin_email;
        }

        public void setAdmin_fax(String admin_fax) {
            this.admin_fax = admin_fax;
        }

        public void setAdmin_name(String admin_name) {
            this.admin_name = admin_name;
        }

        public void setAdmin_org(String admin_org) {
            this.admin_org = admin_org;
        }

        public void setAdmin_phone(String admin_phone) {
            this.admin_phone = admin_phone;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public void setDomain_name(String domain_name) {
            this.domain_name = domain_name;
        }

        public void setDomain_referer_server(String domain_referer_server) {
            this.domain_referer_server = domain_referer_server;
        }

        public void setExpire_date(String expire_date) {
            this.expire_date = expire_date;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setIdn(int idn) {
            this.idn = idn;
        }

        public void setInfo_geography(String info_geography) {
            this.info_geography = info_geography;
        }

        public void setMeta_data(String meta_data) {
            this.meta_data = meta_data;
        }

        public void setOwner_email(String owner_email) {
            this.owner_email = owner_email;
        }

        public void setOwner_fax(String owner_fax) {
            this.owner_fax = owner_fax;
        }

        public void setOwner_name(String owner_name) {
            this.owner_name = owner_name;
        }

        public void setOwner_org(String owner_org) {
            this.owner_org = owner_org;
        }

        public void setOwner_phone(String owner_phone) {
            this.owner_phone = owner_phone;
        }

        public void setParser(String parser) {
            this.parser = parser;
        }

        public void setRecord_update_time(String record_update_time) {
            this.record_update_time = record_update_time;
        }

        public void setRegistrars(String registrars) {
            this.registrars = registrars;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }

        /**
         * Keeps the passed list itself; later changes to that list by the caller appear here too.
         */
        public void setNameserver(List<String> nameserver) {
            this.nameserver = nameserver;
        }

        public void setStatus(List<String> status) {
            this.status = status;
        }
    }
}
