/*
 * Runs the view endpoints through create, list, read, update and delete, and checks the 400 errors
 * that rule and view validation give. Every request goes through send, which adds a bearer token
 * for views_user, so all tests act on that one member's data. The get, find and assertError
 * helpers parse the JSON answers and check them. The lifecycle test runs its steps in a fixed
 * order, because each step reads ids that earlier steps returned.
 */
package com.syvitra.insights;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import stubs.Tokens;

/** Views of views_user (5006): categories 1-7 EXPENSE, 8-10 INCOME; accounts 10001-10003 are 5006's. */
class ViewsTest extends InsightsTestBase {

    /**
     * One static mapper parses every response body in all tests.
     */
    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * A bare fragment of two key/value pairs, not a JSON object, spliced into rule objects. Its
     * six-month span stays inside the two-year limit for each rule.
     */
    private static final String DATES = "\"fromDate\":\"2024-01-01T00:00:00\",\"toDate\":\"2024-06-30T00:00:00\"";
    /**
     * A valid EXPENSE rule: categories 1 and 2 are EXPENSE, both accounts belong to 5006, and the
     * amount range is 1 to 500 USD. Tests reuse it wherever a rule only has to pass validation.
     */
    private static final String FOOD_RULE = "{\"name\":\"food\",\"type\":\"EXPENSE\"," + DATES
            + ",\"include\":{\"categoryId\":[1,2],\"accountId\":[10001,10003],\"amountRange\":{\"fromAmount\":1,\"toAmount\":500,\"currency\":\"USD\"}}}";
    /**
     * INCOME with baseType CREDIT is accepted, while INCOME with DEBIT is one of the rejected
     * cases. It has no name key.
     */
    private static final String PAY_RULE = "{\"type\":\"INCOME\"," + DATES + ",\"baseType\":[\"CREDIT\"],\"include\":{\"categoryId\":[8]}}";
    /**
     * An exclude-only rule without dates, which is what exclude rules require. It is only valid
     * next to an include rule.
     */
    private static final String NO_NETFLIX = "{\"type\":\"EXPENSE\",\"exclude\":{\"merchantName\":[\"Netflix\"]}}";

    @Test
    void viewsAreCreatedListedReadUpdatedAndDeleted() throws Exception {
        // One POST creates two views. The second has a budget, recommendationId 9 and two rules.
        // The reads below assume the returned ids come back in request order.
        ResponseEntity<String> created = send(HttpMethod.POST, "/views", "{\"view\":[" + view("Food", FOOD_RULE)
                + ",{\"name\":\"Pay\",\"description\":\"Salary\",\"recommendationId\":9,\"budget\":{\"budgetAmount\":{\"amount\":500,\"currency\":\"USD\"},"
                + "\"budgetType\":\"MONTHLY_RECURRING\"},\"rule\":[" + PAY_RULE + "," + NO_NETFLIX + "]}]}");
        assertThat(created.getStatusCode()).isEqualTo(HttpStatus.CREATED);
        JsonNode ids = JSON.readTree(created.getBody()).get("view");
        String food = ids.get(0).get("id").asText();
        String pay = ids.get(1).get("id").asText();
        assertThat(food).isNotEqualTo(pay);

        // A listing without include=rules leaves the rule arrays out.
        assertThat(find(get("/views"), food).has("rule")).isFalse();
        JsonNode payView = find(get("/views?include=rules"), pay);
        assertThat(payView.get("rule")).hasSize(2);
        assertThat(payView.get("budget").get("budgetType").asText()).isEqualTo("MONTHLY_RECURRING");
        // accountId comes back exactly as sent. toString compares the raw JSON array text.
        assertThat(find(get("/views?include=rules"), food).get("rule").get(0).get("include").get("accountId").toString()).isEqualTo("[10001,10003]");
        // Reading one view still returns a "view" array, here with exactly one element.
        JsonNode one = get("/views/" + food + "?include=rules").get("view");
        assertThat(one).hasSize(1);
        assertThat(one.get(0).get("name").asText()).isEqualTo("Food");

        // Rules come back in create order: index 0 is PAY_RULE and index 1 is NO_NETFLIX.
        String payRuleId = payView.get("rule").get(0).get("id").asText();
        String excludeId = payView.get("rule").get(1).get("id").asText();
        // Deleting the exclude rule leaves one rule. Deleting that last rule is then refused with
        // Y802, so this endpoint can never empty a view.
        assertThat(send(HttpMethod.DELETE, "/views/" + pay + "/rules?ruleId=" + excludeId, null).getStatusCode()).isEqualTo(HttpStatus.NO_CONTENT);
        JsonNode payRules = get("/views/" + pay + "?include=rules").get("view").get(0).get("rule");
        assertThat(payRules).hasSize(1);
        assertThat(payRules.get(0).get("id").asText()).isEqualTo(payRuleId);
        assertError(send(HttpMethod.DELETE, "/views/" + pay + "/rules?ruleId=" + payRuleId, null), "Y802", "Minimum one rule required; Last rule deletion is not supported");

        // A rule that carries an existing id (payRuleId) is edited in place, here from category 8
        // to 9. NO_NETFLIX has no id, so it is added as a new rule.
        String interestIncomeRule = "{\"id\":\"" + payRuleId + "\",\"type\":\"INCOME\"," + DATES + ",\"include\":{\"categoryId\":[9]}}";
        assertThat(send(HttpMethod.PUT, "/views/" + pay, "{\"view\":[" + view("Income", interestIncomeRule + "," + NO_NETFLIX) + "]}").getStatusCode())
                .isEqualTo(HttpStatus.NO_CONTENT);
        JsonNode updated = get("/views/" + pay + "?include=rules").get("view").get(0);
        assertThat(updated.get("name").asText()).isEqualTo("Income");
        assertThat(updated.get("rule")).hasSize(2);
        assertThat(updated.get("rule").get(0).get("include").get("categoryId").toString()).isEqualTo("[9]");
        // The added rule gets an id unlike both earlier ones, so the exclude rule deleted above is
        // not revived.
        assertThat(updated.get("rule").get(1).get("id").asText()).isNotIn(payRuleId, excludeId);

        // After deletion the view is missing from the list, and a direct GET gives 400 Y800 rather
        // than 404.
        assertThat(send(HttpMethod.DELETE, "/views/" + food, null).getStatusCode()).isEqualTo(HttpStatus.NO_CONTENT);
        assertThat(find(get("/views"), food)).isNull();
        assertError(send(HttpMethod.GET, "/views/" + food, null), "Y800", "Invalid value for viewId");
    }

    /**
     * Each row is rules|code|message. The '|' delimiter keeps the commas inside the JSON in one
     * column. Rows with two rules test view-wide checks or show that an error in either rule is
     * reported. Examples: 2021-01-01 to 2024-06-30 is about 3.5 years, over the two-year limit for
     * one rule. Rules from 2014-01 and up to 2024-06 span about 10.5 years, over the 10-year limit
     * for a view.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "{'type':'EXPENSE',DATES,'include':{'categoryId':[999]}}|Y800|Invalid value for categoryId",
        "{'type':'EXPENSE',DATES,'include':{'categoryId':[8]}}|Y802|In an EXPENSE rule, categoryId of type - INCOME - is not supported",
        "{'type':'EXPENSE',DATES,'include':{'city':['Austin']}},{'type':'EXPENSE','exclude':{'categoryId':[999]}}|Y800|Invalid value for categoryId",
        "{'type':'EXPENSE',DATES,'include':{'accountId':[10011]}}|Y800|Invalid value for accountId",
        "{'type':'EXPENSE',DATES}|Y803|include is required to create or update view rule",
        "{'type':'EXPENSE',DATES,'include':{'city':['Austin']},'exclude':{'city':['Dallas']}}|Y802|INCLUDE and EXCLUDE rule as part of the same rule is not supported",
        "{'type':'EXPENSE','include':{'city':['Austin']}}|Y803|fromDate and toDate is required for INCLUDE rules, except transactionId attribute rule.",
        "{'type':'EXPENSE','fromDate':'','toDate':'2024-06-30T00:00:00','include':{'city':['Austin']}}|Y800|fromDate; valid value",
        "{'type':'EXPENSE','fromDate':'2024-01-01','toDate':'2024-06-30T00:00:00','include':{'city':['Austin']}}|Y800|fromDate; valid value",
        "{'type':'EXPENSE','fromDate':'2024-07-01T00:00:00','toDate':'2024-06-30T00:00:00','include':{'city':['Austin']}}|Y800|toDate; fromDate cannot be later than toDate",
        "{'type':'EXPENSE','fromDate':'2021-01-01T00:00:00','toDate':'2024-06-30T00:00:00','include':{'city':['Austin']}}|Y800|toDate; Maximum duration for each rule is 2 years",
        "{'type':'EXPENSE',DATES,'exclude':{'city':['Austin']}}|Y802|For EXCLUDE rules, fromDate and toDate is not supported",
        "{'type':'EXPENSE','exclude':{'city':['Austin']}}|Y800|Minimum one include rule is required",
        "{DATES,'include':{'city':['Austin']}}|Y803|Rule type is required",
        "{'type':'TRANSFER',DATES,'include':{'city':['Austin']}}|Y800|Invalid value for Rule type",
        "{'type':'INCOME',DATES,'baseType':['DEBIT'],'include':{'city':['Austin']}}|Y802|Combining rule type INCOME and baseType = DEBIT",
        "{'type':'EXPENSE','include':{'transactionId':[1],'categoryId':[1]}}|Y802|Combining transactionId with other attributes",
        "{'type':'EXPENSE',DATES,'baseType':['DEBIT'],'include':{}}|Y800|At least one of the attributes",
        "{'type':'EXPENSE',DATES,'include':{'amountRange':{'fromAmount':50,'toAmount':10,'currency':'USD'}}}|Y800|fromAmount cannot be greater than toAmount",
        "{'type':'EXPENSE','exclude':{'amountRange':{'toAmount':10,'currency':'USD'}}},{'type':'EXPENSE',DATES,'include':{'city':['Austin']}}|Y802|Passing amountRange as part of an Exclude rule",
        "{'type':'EXPENSE','include':{'transactionId':[1]}},{'type':'EXPENSE','include':{'transactionId':[2]}}|Y805|Multiple rules with transactionId not supported",
        "{'type':'EXPENSE','fromDate':'2014-01-01T00:00:00','toDate':'2014-06-30T00:00:00','include':{'city':['Austin']}},{'type':'EXPENSE',DATES,'include':{'city':['Austin']}}|Y800|for the entire view is 10 years",
        "{'id':'r1','type':'EXPENSE',DATES,'include':{'city':['Austin']}}|Y802|Passing viewId or ruleId as part of the request is not supported",
    })
    void createRejectsInvalidRules(String rules, String code, String message) throws Exception {
        // DATES is turned to single quotes so the whole body is single-quoted, and then every
        // single quote becomes a double quote. For example, {'type':'EXPENSE',DATES} becomes
        // {"type":"EXPENSE","fromDate":"2024-01-01T00:00:00",...}. A rule text therefore cannot
        // hold a literal apostrophe. The plain name "Bad" keeps name checks from masking the rule
        // error.
        String body = "{\"view\":[" + view("Bad", rules.replace("DATES", DATES.replace('"', '\''))) + "]}";
        assertError(send(HttpMethod.POST, "/views", body.replace('\'', '"')), code, message);
    }

    @Test
    void createAndUpdateRejectBoardLevelErrors() throws Exception {
        // Sixteen copies of an otherwise valid rule, one over the limit of 15, so the count is the
        // only fault.
        String sixteen = String.join(",", Collections.nCopies(16, FOOD_RULE));
        assertError(send(HttpMethod.POST, "/views", "{\"view\":[" + view("Many", sixteen) + "]}"), "Y824", "Maximum 15 rules allowed");
        // Angle brackets in the name are refused.
        assertError(send(HttpMethod.POST, "/views", "{\"view\":[{\"name\":\"Food<1>\",\"rule\":[" + FOOD_RULE + "]}]}"), "Y800", "View Name cannot have");
        assertError(send(HttpMethod.POST, "/views", "{\"view\":[{\"name\":\"NoRules\",\"rule\":[]}]}"), "Y803", "At least one valid rule is required");
        // recommendationId 99 is refused, while 9 was accepted in the lifecycle test.
        assertError(send(HttpMethod.POST, "/views", "{\"view\":[{\"name\":\"Rec\",\"recommendationId\":99,\"rule\":[" + FOOD_RULE + "]}]}"), "Y800", "recommendationId");
        // An amount of 0.5 falls outside the budget range; 500 passed in the lifecycle test.
        assertError(send(HttpMethod.POST, "/views", "{\"view\":[{\"name\":\"Budget\",\"budget\":{\"budgetAmount\":{\"amount\":0.5,\"currency\":\"USD\"},"
                + "\"budgetType\":\"ONE_TIME\"},\"rule\":[" + FOOD_RULE + "]}]}"), "Y804", "Budget amount allowed range");

        // A one-rule view that the failing updates below target. The later check that it still has
        // one rule shows none of them changed it.
        String id = JSON.readTree(send(HttpMethod.POST, "/views", "{\"view\":[" + view("Edit", FOOD_RULE) + "]}").getBody()).get("view").get(0).get("id").asText();
        assertError(send(HttpMethod.PUT, "/views/" + id, "{\"view\":[" + view("A", FOOD_RULE) + "," + view("B", FOOD_RULE) + "]}"), "Y824", "Maximum 1 in Update API view entity allowed");
        // An id in the body that differs from the view id in the path is refused.
        assertError(send(HttpMethod.PUT, "/views/" + id, "{\"view\":[{\"id\":\"other\",\"name\":\"A\"}]}"), "Y800", "viewId");
        // An explicit empty rule array in an update is refused, unlike leaving the rule key out.
        assertError(send(HttpMethod.PUT, "/views/" + id, "{\"view\":[{\"name\":\"A\",\"rule\":[]}]}"), "Y851", "rule is required");
        // Puts "id":"gone" at the start of FOOD_RULE, so the rule names a rule id the view does
        // not have.
        assertError(send(HttpMethod.PUT, "/views/" + id, "{\"view\":[" + view("A", FOOD_RULE.replace("{\"name\"", "{\"id\":\"gone\",\"name\"")) + "]}"), "Y800", "ruleId");
        // An update with no rule key renames the view and keeps its existing rule.
        assertThat(send(HttpMethod.PUT, "/views/" + id, "{\"view\":[{\"name\":\"Renamed\"}]}").getStatusCode()).isEqualTo(HttpStatus.NO_CONTENT);
        assertThat(get("/views/" + id + "?include=rules").get("view").get(0).get("rule")).hasSize(1);
        // The include parameter accepts rules but not transactions.
        assertError(send(HttpMethod.GET, "/views?include=transactions", null), "Y800", "include");
    }

    @Test
    void ruleDeletionRejectsMissingDuplicateAndUnknownIds() throws Exception {
        // A view with two rules, so that deleting both at once can be tried.
        String id = JSON.readTree(send(HttpMethod.POST, "/views", "{\"view\":[" + view("Rules", FOOD_RULE + "," + PAY_RULE) + "]}").getBody())
                .get("view").get(0).get("id").asText();
        JsonNode rules = get("/views/" + id + "?include=rules").get("view").get(0).get("rule");
        String first = rules.get(0).get("id").asText();
        // Each bad ruleId parameter has its own code: missing gives Y813, empty gives Y800, a
        // repeated id gives Y821, an unknown id gives Y800, and both rules together give Y802.
        assertError(send(HttpMethod.DELETE, "/views/" + id + "/rules", null), "Y813", "ruleId attribute required");
        assertError(send(HttpMethod.DELETE, "/views/" + id + "/rules?ruleId=", null), "Y800", "ruleId attribute");
        assertError(send(HttpMethod.DELETE, "/views/" + id + "/rules?ruleId=" + first + "," + first, null), "Y821", "Duplicate rule ID");
        assertError(send(HttpMethod.DELETE, "/views/" + id + "/rules?ruleId=nope", null), "Y800", "ruleId attribute");
        assertError(send(HttpMethod.DELETE, "/views/" + id + "/rules?ruleId=" + first + "," + rules.get(1).get("id").asText(), null), "Y802", "Last rule deletion");
        // The refused two-rule deletion removed neither rule; it is not applied in part.
        assertThat(get("/views/" + id + "?include=rules").get("view").get(0).get("rule")).hasSize(2);
        assertError(send(HttpMethod.DELETE, "/views/unknown", null), "Y800", "viewId");
    }

    /**
     * Name and rules are inserted without escaping, so names must not contain quotes. rules is one
     * or more rule objects joined by commas.
     */
    private static String view(String name, String rules) {
        return "{\"name\":\"" + name + "\",\"rule\":[" + rules + "]}";
    }

    /**
     * body is null for GET and DELETE. The token always names views_user, so every test sees that
     * member's views and accounts.
     */
    private ResponseEntity<String> send(HttpMethod method, String path, String body) throws Exception {
        HttpHeaders headers = bearer(Tokens.user("views_user", "acmebank-issuer"));
        return call(method, path, headers, body);
    }

    /**
     * Fails the test unless the status is 200, then returns the parsed body.
     */
    private JsonNode get(String path) throws Exception {
        ResponseEntity<String> response = send(HttpMethod.GET, path, null);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        return JSON.readTree(response.getBody());
    }

    /**
     * Returns the view whose id matches, or null. path gives a missing node when the body has no
     * "view", and iterating it yields nothing, so that case also returns null.
     */
    private static JsonNode find(JsonNode views, String id) {
        for (JsonNode view : views.path("view")) {
            if (id.equals(view.get("id").asText())) {
                return view;
            }
        }
        return null;
    }

    /**
     * Requires a 400, an exact errorCode and a message that only has to contain the fragment. This
     * lets the expected messages be shortened.
     */
    private static void assertError(ResponseEntity<String> response, String code, String message) throws Exception {
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        JsonNode error = JSON.readTree(response.getBody());
        assertThat(error.get("errorCode").asText()).isEqualTo(code);
        assertThat(error.get("errorMessage").asText()).contains(message);
    }
}
