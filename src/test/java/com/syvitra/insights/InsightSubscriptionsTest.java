/*
 * Drives the subscription endpoints over HTTP from two sides: the config tool lists and patches
 * cobrand subscriptions on COBRAND_PATH, and a user reads, patches and deletes subscriptions on
 * USER_PATH. patchUser and patchCobrand wrap single-quoted items in the top-level array and turn
 * them into JSON. userSubscriptions and find pick entries out of GET responses by name. Tests that
 * change stored data undo it at the end, with a finally that restores TopMerchants and trailing
 * DELETEs that bring a user's subscription back to the cobrand values. Error cases are tables of
 * body and expected code, checked by assertStatus.
 */
package com.syvitra.insights;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

import stubs.Tokens;

/**
 * Cobrand subscriptions (config tool) and user subscriptions of subs_user (member 5001, cobrand
 * 10010001 acmebank, accounts 500101 BANK and 500102 CARD). Request bodies are written with single
 * quotes.
 */
class InsightSubscriptionsTest extends InsightsTestBase {

    private static final String USER_PATH = "/insights/subscriptions";
    private static final String COBRAND_PATH = "/config/insights/subscriptions";

    private final ObjectMapper json = new ObjectMapper();

    @Test
    void configToolListsCobrandSubscriptionsAndPatchesTitleAndFlag() throws Exception {
        ResponseEntity<String> listed = call(HttpMethod.GET, COBRAND_PATH, configTool(), null);
        assertThat(listed.getStatusCodeValue()).isEqualTo(200);
        // The config tool sees all five cobrand insights, in any order.
        assertThat(names(json.readTree(listed.getBody()).get("cobrandSubscription"))).containsExactlyInAnyOrder(
                "LowBalanceWarning", "LargePurchase", "UpcomingBills", "NetworthChange", "TopMerchants");

        // Changes TopMerchants' title and switches its view level off.
        assertStatus(patchCobrand("{'name':'TopMerchants','title':'Top Shops','entityParameter':{'view':[{'isSubscribed':false}]}}"), 204, null);
        // The finally block restores the title and flag even when an assertion fails.
        try {
            JsonNode topMerchants = find(json.readTree(call(HttpMethod.GET, COBRAND_PATH, configTool(), null).getBody())
                    .get("cobrandSubscription"), "TopMerchants");
            assertThat(topMerchants.get("title").asText()).isEqualTo("Top Shops");
            JsonNode view = topMerchants.at("/entityParameter/view/0");
            assertThat(view.get("isSubscribed").asBoolean()).isFalse();
            // The patch did not name a threshold, so the stored view threshold value of 3 is kept.
            assertThat(view.at("/threshold/0/value").asText()).isEqualTo("3");

            // A level the cobrand switched off leaves the users' view and may not be patched by them.
            JsonNode forUser = find(userSubscriptions("?name=TopMerchants"), "TopMerchants");
            assertThat(forUser.get("title").asText()).isEqualTo("Top Shops");
            // Besides dropping configMeta.view, the cobrand title is what the user now sees.
            assertThat(forUser.at("/configMeta/view").isMissingNode()).isTrue();
            assertStatus(patchUser("{'name':'TopMerchants','entityParameter':{'view':[{'isSubscribed':true}]}}"), 400, "Y800");
        } finally {
            // This restore does not check the status.
            patchCobrand("{'name':'TopMerchants','title':'Top Merchants','entityParameter':{'view':[{'isSubscribed':true}]}}");
        }
    }

    @Test
    void cobrandPatchRules() throws Exception {
        // Each row is a body, an expected status and an expected code, or null for 204. The rows
        // send: an account threshold of 0; two account entries with opposite isSubscribed values;
        // a view level on LowBalanceWarning; a frequency field; a title with markup; an unknown
        // insight name; and a name alone, which succeeds.
        Object[][] cases = {
            { "{'name':'LowBalanceWarning','entityParameter':{'account':[{'threshold':[{'name':'BALANCE','type':'AMOUNT','value':'0'}]}]}}", 400, "Y800" },
            { "{'name':'LowBalanceWarning','entityParameter':{'account':[{'isSubscribed':true},{'isSubscribed':false}]}}", 400, "Y800" },
            { "{'name':'LowBalanceWarning','entityParameter':{'view':[{'isSubscribed':true}]}}", 400, "Y802" },
            { "{'name':'LowBalanceWarning','entityParameter':{'account':[{'frequency':'DAILY'}]}}", 400, "Y802" },
            { "{'name':'LowBalanceWarning','title':'Low <b>'}", 400, "Y800" },
            { "{'name':'NoSuchInsight','title':'Anything'}", 400, "Y800" },
            { "{'name':'LowBalanceWarning'}", 204, null },
        };
        for (Object[] c : cases) {
            assertStatus(patchCobrand((String) c[0]), (Integer) c[1], (String) c[2]);
        }
    }

    @Test
    void userSeesCobrandInsightsPatchesTwoAndDeletesOne() throws Exception {
        // Before any patch, LowBalanceWarning shows the seeded account threshold of 500.
        JsonNode all = userSubscriptions("");
        assertThat(names(all)).containsExactlyInAnyOrder(
                "LowBalanceWarning", "LargePurchase", "UpcomingBills", "NetworthChange", "TopMerchants");
        assertThat(find(all, "LowBalanceWarning").at("/entityParameter/account/0/threshold/0/value").asText()).isEqualTo("500");

        // Two items go in one request. One sets the balance threshold to 250 and the other
        // switches off LargePurchase's view level.
        assertStatus(patchUser(
                "{'name':'LowBalanceWarning','entityParameter':{'account':[{'threshold':[{'name':'BALANCE','type':'AMOUNT','value':'250'}]}]}}",
                "{'name':'LargePurchase','entityParameter':{'view':[{'isSubscribed':false}]}}"), 204, null);
        JsonNode patched = userSubscriptions("?name=LowBalanceWarning,LargePurchase");
        assertThat(names(patched)).containsExactlyInAnyOrder("LowBalanceWarning", "LargePurchase");
        JsonNode lowBalance = find(patched, "LowBalanceWarning");
        // The user's amount comes back as "250.00" while configMeta keeps the cobrand's "500" as
        // stored, so amounts the user patches are returned with two decimals.
        assertThat(lowBalance.at("/entityParameter/account/0/threshold/0/value").asText()).isEqualTo("250.00");
        assertThat(lowBalance.at("/configMeta/account/0/threshold/0/value").asText()).isEqualTo("500");
        JsonNode largePurchase = find(patched, "LargePurchase");
        assertThat(largePurchase.at("/entityParameter/view/0/isSubscribed").asBoolean()).isFalse();
        // Switching off the view level leaves the account level of LargePurchase subscribed.
        assertThat(largePurchase.at("/entityParameter/account/0/isSubscribed").asBoolean()).isTrue();

        // A second patch updates the stored entry and keeps what it does not name.
        assertStatus(patchUser("{'name':'LowBalanceWarning','entityParameter':{'account':[{'isSubscribed':false}]}}"), 204, null);
        JsonNode account = find(userSubscriptions("?name=LowBalanceWarning"), "LowBalanceWarning").at("/entityParameter/account/0");
        assertThat(account.get("isSubscribed").asBoolean()).isFalse();
        // The second patch only named isSubscribed, and the 250 threshold survives it.
        assertThat(account.at("/threshold/0/value").asText()).isEqualTo("250.00");

        // Deleting a user subscription brings back the cobrand values, which the next assertions
        // check: isSubscribed true and "500" without decimals.
        assertStatus(call(HttpMethod.DELETE, USER_PATH + "?insightName=LowBalanceWarning", user(), null), 204, null);
        account = find(userSubscriptions("?name=LowBalanceWarning"), "LowBalanceWarning").at("/entityParameter/account/0");
        assertThat(account.get("isSubscribed").asBoolean()).isTrue();
        assertThat(account.at("/threshold/0/value").asText()).isEqualTo("500");
        // Deletes the LargePurchase patch too, so subs_user is back on the cobrand values.
        assertStatus(call(HttpMethod.DELETE, USER_PATH + "?insightName=LargePurchase", user(), null), 204, null);
    }

    @Test
    void patchAfterDeleteInheritsCobrandValuesKeepsTheUsersThresholdAndCanBeResetAgain() throws Exception {
        // peer_user (member 5008, BANK account 10021) has no stored subscriptions, as a user on a fresh start.
        HttpHeaders peer = session("sess-5008", "acmebank");
        // A template for one account entry with an id; balance fills its %s. For example, with
        // "300" the item becomes
        // ...'account':[{'id':'10021','threshold':[{'name':'BALANCE','type':'AMOUNT','value':'300'}]}]...
        String forAccount = "{'name':'LowBalanceWarning','entityParameter':{'account':[{'id':'10021',%s}]}}";
        String balance = "'threshold':[{'name':'BALANCE','type':'AMOUNT','value':'%s'}]";
        assertStatus(patchUser(peer, String.format(forAccount, String.format(balance, "300"))), 204, null);
        assertStatus(call(HttpMethod.DELETE, USER_PATH + "?insightName=LowBalanceWarning", peer, null), 204, null);
        // After the delete, a patch naming the account is accepted again. It takes isSubscribed
        // true from the cobrand and stores the new 400 as "400.00".
        assertStatus(patchUser(peer, String.format(forAccount, String.format(balance, "400"))), 204, null);
        JsonNode account = find(userSubscriptions(peer, "?name=LowBalanceWarning"), "LowBalanceWarning").at("/entityParameter/account/0");
        assertThat(account.get("isSubscribed").asBoolean()).isTrue();
        assertThat(account.at("/threshold/0/value").asText()).isEqualTo("400.00");

        // A patch naming only isSubscribed leaves the stored threshold alone.
        assertStatus(patchUser(peer, String.format(forAccount, "'isSubscribed':false")), 204, null);
        account = find(userSubscriptions(peer, "?name=LowBalanceWarning"), "LowBalanceWarning").at("/entityParameter/account/0");
        assertThat(account.get("isSubscribed").asBoolean()).isFalse();
        assertThat(account.at("/threshold/0/value").asText()).isEqualTo("400.00");

        // After this delete, the first account entry has no id and shows the cobrand's "500", so
        // what is shown is the id-less default.
        assertStatus(call(HttpMethod.DELETE, USER_PATH + "?insightName=LowBalanceWarning", peer, null), 204, null);
        account = find(userSubscriptions(peer, "?name=LowBalanceWarning"), "LowBalanceWarning").at("/entityParameter/account/0");
        assertThat(account.has("id")).isFalse();
        assertThat(account.at("/threshold/0/value").asText()).isEqualTo("500");

        // With only the deleted id-less default stored, patches may name accounts (10022 is a card) again.
        String largePurchase = "{'name':'LargePurchase','entityParameter':{'account':[{%s}]}}";
        String minimum = "'threshold':[{'name':'MINIMUM','type':'AMOUNT','value':'300'}]";
        String forAccount10021 = String.format(largePurchase, "'id':'10021'," + minimum);
        // A LargePurchase patch without an id, then a delete, leaves the id-less default stored
        // for that insight.
        assertStatus(patchUser(peer, String.format(largePurchase, minimum)), 204, null);
        assertStatus(call(HttpMethod.DELETE, USER_PATH + "?insightName=LargePurchase", peer, null), 204, null);
        assertStatus(patchUser(peer, forAccount10021), 204, null);
        // Account 10022 is switched off while 10021 keeps its threshold. The accountId filter then
        // returns 10021's entry with "300.00".
        assertStatus(patchUser(peer, String.format(largePurchase, "'id':'10022','isSubscribed':false")), 204, null);
        account = find(userSubscriptions(peer, "?accountId=10021"), "LargePurchase").at("/entityParameter/account/0");
        assertThat(account.at("/threshold/0/value").asText()).isEqualTo("300.00");
        assertStatus(call(HttpMethod.DELETE, USER_PATH + "?insightName=LargePurchase", peer, null), 204, null);
        account = find(userSubscriptions(peer, "?name=LargePurchase"), "LargePurchase").at("/entityParameter/account/0");
        assertThat(account.has("id")).isFalse();
        // After the delete, the id-less entry shows LargePurchase's cobrand minimum of "1000".
        assertThat(account.at("/threshold/0/value").asText()).isEqualTo("1000");
        assertStatus(patchUser(peer, forAccount10021), 204, null);
    }

    @Test
    void sessionLoginAnswersLikeTheTokenAndRefusedLoginsAnswerY011OrY020() throws Exception {
        // A session login uses Authorization with cobSession and userSession plus a Cobrand-Name
        // header, and gets the same answer as a token login.
        ResponseEntity<String> bySession = call(HttpMethod.GET, USER_PATH + "?name=UpcomingBills", session("sess-5001", "acmebank"), null);
        assertThat(bySession.getStatusCodeValue()).isEqualTo(200);
        assertThat(names(json.readTree(bySession.getBody()).get("userSubscription"))).containsExactly("UpcomingBills");

        // An unknown cobrand name gets Y011. An unknown session, an unknown user in a valid token,
        // or a token from an unknown issuer each get Y020.
        assertStatus(call(HttpMethod.GET, USER_PATH, session("sess-5001", "nobank"), null), 401, "Y011");
        assertStatus(call(HttpMethod.GET, USER_PATH, session("sess-9999", "acmebank"), null), 401, "Y020");
        assertStatus(call(HttpMethod.GET, USER_PATH, bearer(Tokens.user("nobody", "acmebank-issuer")), null), 401, "Y020");
        assertStatus(call(HttpMethod.GET, USER_PATH, bearer(Tokens.user("subs_user", "unknown-issuer")), null), 401, "Y020");
    }

    @Test
    void userPatchRules() throws Exception {
        // The template's %s slots are the threshold type and value. Every row below must get 400
        // with the listed code.
        String balance = "{'name':'LowBalanceWarning','entityParameter':{'account':[{'threshold':[{'name':'BALANCE','type':'%s','value':'%s'}]}]}}";
        Object[][] cases = {
            { String.format(balance, "AMOUNT", "100001"), "Y800" },
            { String.format(balance, "AMOUNT", "lots"), "Y800" },
            { String.format(balance, "PERCENT", "5"), "Y802" },
            { "{'name':'UpcomingBills','entityParameter':{'account':[{'threshold':[{'name':'DAYS_BEFORE','type':'DAYS','value':'31'}]}]}}", "Y800" },
            { "{'name':'TopMerchants','entityParameter':{'view':[{'threshold':[{'name':'TOP','type':'NUMBER','value':'11'}]}]}}", "Y800" },
            { "{'name':'NetworthChange','entityParameter':{'account':[{'threshold':[{'name':'CHANGE','type':'PERCENT','value':'101'}]}]}}", "Y800" },
            { "{'name':'NoSuchInsight','entityParameter':{'account':[{'isSubscribed':false}]}}", "Y800" },
            { "{'name':'LowBalanceWarning','entityParameter':{'view':[{'isSubscribed':false}]}}", "Y802" },
            { "{'name':'LowBalanceWarning','title':'My warning','entityParameter':{'account':[{'isSubscribed':false}]}}", "Y802" },
            { "{'name':'LowBalanceWarning','entityParameter':{'account':[{'insightType':'AGGREGATE'}]}}", "Y802" },
            { "{'name':'UpcomingBills','entityParameter':{'account':[{'frequency':'MONTHLY'}]}}", "Y800" },
            { "{'name':'TopMerchants','entityParameter':{'account':[{'duration':'TEN_YEARS'}]}}", "Y800" },
            { "{'name':'NetworthChange','entityParameter':{'account':[{'id':'500101','isSubscribed':false}]}}", "Y802" },
            { "{'name':'LowBalanceWarning','entityParameter':{'account':[{'id':'500102','isSubscribed':false}]}}", "Y800" },
            { "{'name':'LargePurchase','entityParameter':{'account':[{'id':'10001','isSubscribed':false}]}}", "Y800" },
            { "{'name':'LargePurchase','entityParameter':{'account':[{'id':'500101'},{'id':'500101','isSubscribed':true}]}}", "Y802" },
            { "{'name':'LargePurchase','entityParameter':{'account':[{'id':'500101','isSubscribed':true},{'isSubscribed':false}]}}", "Y800" },
            { "{'name':'LargePurchase','entityParameter':{'account':[{}]}}", "Y813" },
            { "{'name':'LargePurchase'}", "Y800" },
            { "{'name':'LargePurchase','title':'ab','entityParameter':{'account':[{'isSubscribed':false}]}}", "Y801" },
        };
        // Only the code differs between rows, because every user-patch case here expects 400.
        for (Object[] c : cases) {
            assertStatus(patchUser((String) c[0]), 400, (String) c[1]);
        }
        // With no items, the body is {"userSubscription":[]}, and an empty list gets Y806.
        assertStatus(patchUser(), 400, "Y806");
    }

    @Test
    void userSubscriptionsForSpecificAccounts() throws Exception {
        // Switches off the bank account 500101 and gives the card 500102 a seven-day threshold,
        // both in one patch.
        assertStatus(patchUser("{'name':'UpcomingBills','entityParameter':{'account':[{'id':'500101','isSubscribed':false},"
                + "{'id':'500102','threshold':[{'name':'DAYS_BEFORE','type':'DAYS','value':'7'}]}]}}"), 204, null);
        JsonNode forCard = userSubscriptions("?accountId=500102");
        assertThat(names(forCard)).containsExactly("UpcomingBills");
        JsonNode card = find(forCard, "UpcomingBills").at("/entityParameter/account");
        assertThat(card).hasSize(1);
        assertThat(card.at("/0/id").asText()).isEqualTo("500102");
        // A DAYS value comes back as "7", without the two decimals seen on amounts.
        assertThat(card.at("/0/threshold/0/value").asText()).isEqualTo("7");

        // Once the level holds account entries, an entry without id is refused.
        assertStatus(patchUser("{'name':'UpcomingBills','entityParameter':{'account':[{'isSubscribed':true}]}}"), 400, "Y800");

        // Adding accountId deletes only that account's entry, so the entry for 500101 stays.
        assertStatus(call(HttpMethod.DELETE, USER_PATH + "?insightName=UpcomingBills&accountId=500102", user(), null), 204, null);
        JsonNode left = find(userSubscriptions("?name=UpcomingBills"), "UpcomingBills").at("/entityParameter/account");
        assertThat(left).hasSize(1);
        assertThat(left.at("/0/id").asText()).isEqualTo("500101");
        // Deletes without accountId to clear the rest of UpcomingBills.
        assertStatus(call(HttpMethod.DELETE, USER_PATH + "?insightName=UpcomingBills", user(), null), 204, null);
    }

    @Test
    void getAndDeleteParameterErrors() throws Exception {
        // The rows send: both accountId and viewId; a repeated account id; a non-numeric account
        // id; a viewId with an underscore; a DELETE without insightName; an unknown insight; and a
        // TopMerchants delete with and without entityName=view. Each expects 400 with the listed
        // code.
        Object[][] cases = {
            { HttpMethod.GET, "?name=NoSuchInsight", "Y800" },
            { HttpMethod.GET, "?accountId=1&viewId=2", "Y805" },
            { HttpMethod.GET, "?accountId=1,1", "Y800" },
            { HttpMethod.GET, "?accountId=12,abc", "Y800" },
            { HttpMethod.GET, "?viewId=ab_c", "Y824" },
            { HttpMethod.DELETE, "", "Y802" },
            { HttpMethod.DELETE, "?insightName=NoSuchInsight", "Y800" },
            { HttpMethod.DELETE, "?insightName=TopMerchants", "Y802" },
            { HttpMethod.DELETE, "?insightName=TopMerchants&entityName=view", "Y802" },
        };
        for (Object[] c : cases) {
            assertStatus(call((HttpMethod) c[0], USER_PATH + c[1], user(), null), 400, (String) c[2]);
        }
    }

    /**
     * A bearer token for subs_user from acmebank-issuer.
     */
    private static HttpHeaders user() throws Exception {
        return bearer(Tokens.user("subs_user", "acmebank-issuer"));
    }

    /**
     * A config-tool token for cobrand 10010001.
     */
    private static HttpHeaders configTool() throws Exception {
        return bearer(Tokens.configTool("root@vendor.example", "10010001", 3600));
    }

    /**
     * Builds the session-style Authorization header with a fixed cobSession and the given
     * userSession, plus the cobrand name header.
     */
    private static HttpHeaders session(String userSession, String cobrandName) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Authorization", "cobSession=cob-1,userSession=" + userSession);
        headers.set("Cobrand-Name", cobrandName);
        return headers;
    }

    private ResponseEntity<String> patchUser(String... items) throws Exception {
        return patchUser(user(), items);
    }

    private ResponseEntity<String> patchUser(HttpHeaders headers, String... items) {
        // Every single quote becomes a double quote, so item text must not contain an apostrophe
        // inside a value.
        return call(HttpMethod.PATCH, USER_PATH, headers, ("{'userSubscription':[" + String.join(",", items) + "]}").replace('\'', '"'));
    }

    private ResponseEntity<String> patchCobrand(String... items) throws Exception {
        return call(HttpMethod.PATCH, COBRAND_PATH, configTool(),
                ("{'cobrandSubscription':[" + String.join(",", items) + "]}").replace('\'', '"'));
    }

    /**
     * Shorthand that reads as subs_user.
     */
    private JsonNode userSubscriptions(String query) throws Exception {
        return userSubscriptions(user(), query);
    }

    /**
     * Asserts 200 before parsing and returns the userSubscription array. The query string, with
     * its leading '?', is appended to the path as given.
     */
    private JsonNode userSubscriptions(HttpHeaders headers, String query) throws Exception {
        ResponseEntity<String> response = call(HttpMethod.GET, USER_PATH + query, headers, null);
        assertThat(response.getStatusCodeValue()).isEqualTo(200);
        return json.readTree(response.getBody()).get("userSubscription");
    }

    /**
     * Collects the names in response order, so callers compare with containsExactly only when
     * order or count matters.
     */
    private static List<String> names(JsonNode subscriptions) {
        List<String> names = new ArrayList<>();
        subscriptions.forEach(subscription -> names.add(subscription.get("name").asText()));
        return names;
    }

    /**
     * Returns the first entry with the name. When none matches it throws an AssertionError that
     * includes the whole array, so the failure shows what was returned.
     */
    private static JsonNode find(JsonNode subscriptions, String name) {
        for (JsonNode subscription : subscriptions) {
            if (name.equals(subscription.get("name").asText())) {
                return subscription;
            }
        }
        throw new AssertionError(name + " not in " + subscriptions);
    }

    /**
     * The response body is the assertion description, so a wrong status prints the body. The error
     * code is matched as a substring of the body, not parsed.
     */
    private static void assertStatus(ResponseEntity<String> response, int status, String errorCode) {
        assertThat(response.getStatusCodeValue()).as(response.getBody()).isEqualTo(status);
        if (errorCode != null) {
            assertThat(response.getBody()).contains("\"errorCode\":\"" + errorCode + "\"");
        }
    }
}
