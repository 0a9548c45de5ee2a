/*
 * Manages user boards stored in MongoDB for the member and cobrand taken from the request context.
 * Creation validates each board, stamps it with the caller's ids, gives every rule a fresh random
 * UUID, inserts the whole list in one batch and returns the generated board ids, then optionally
 * sends a create-view event to the dynamic insight service. Deletes are soft: the board or the
 * chosen rules get their deleted flag set and the whole board document is saved back. Reads go
 * through the transaction helper, and an update merges the request over the stored board before
 * saving it under the same id.
 */
package com.syvitra.insights.service.impl;

import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.User;
import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.common.constants.InsightsConfigEnum;
import com.syvitra.insights.common.enums.BoardInclude;
import com.syvitra.insights.common.interceptor.ContextProvider;
import com.syvitra.insights.common.interceptor.ContextProviderRegistry;
import com.syvitra.insights.common.service.DynamicInsightService;
import com.syvitra.insights.common.service.filter.BoardFilter;
import com.syvitra.insights.common.service.helper.BoardTransactionHelper;
import com.syvitra.insights.common.util.StringUtil;
import com.syvitra.insights.enums.EventType;
import com.syvitra.insights.model.InsightsJobRequest;
import com.syvitra.insights.persistence.document.BoardRule;
import com.syvitra.insights.persistence.document.UserBoard;
import com.syvitra.insights.persistence.document.UserBoards;
import com.syvitra.insights.service.BoardService;
import com.syvitra.insights.service.helper.BoardHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.web.client.RestTemplate;

@Service
public class BoardServiceImpl implements BoardService {

    private Logger LOG = LoggerFactory.getLogger(BoardServiceImpl.class);

    @Autowired
    private MongoTemplate mongoTemplate;

    @Autowired
    private BoardHelper boardHelper;

    @Autowired
    private BoardTransactionHelper boardTransactionHelper;

    @Autowired
    private RestTemplate restTemplate;

    @Autowired
    private DynamicInsightService dynamicInsightService;

    @Autowired
    private InsightsConfigCache insightsConfigCache;

    @Override
    public List<String> createBoard(UserBoards boards) {

        // Cobrand and member ids come from the request context, not the request body, so any ids
        // sent in the boards are overwritten below.
        ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
        User user = contextProvider.getContextInfo().getUser();
        Long cobrandId = user.getCobrandId();
        Long memId = user.getId();
        List<UserBoard> userBoardsList = boards.getView();

        if (CollectionUtils.isEmpty(userBoardsList)) {
            // An absent or empty view list is answered with error Y851 before any board is
            // validated or written.
            ExceptionFactory.createAndThrowException("Y851", new Object[]{"view"});
        }

        for (UserBoard userBoard : userBoardsList) {

            // Both checks run on each board; the second one is shared with updateUserBoard.
            boardHelper.validateCreateBoard(userBoard);
            boardHelper.validateCreateUpdateBoard(userBoard);
            userBoard.setCobrandId(cobrandId);
            userBoard.setMemId(memId);
            List<BoardRule> boardRuleList = userBoard.getRule();
            // Generate rule id,
            for (BoardRule boardRule : boardRuleList) {
                UUID uuid = UUID.randomUUID();
                boardRule.setId(uuid.toString());
            }
        }

        // One batch insert for all boards; the id loop below reads ids from these same objects,
        // which Spring Data fills in on insert.
        mongoTemplate.insertAll(userBoardsList);

        List<String> idList = new ArrayList<String>();
        for (UserBoard userBoard : userBoardsList) {
            idList.add(userBoard.getId());
        }

        String isDynamicTriggerForView = insightsConfigCache
                .getConfig(InsightsConfigEnum.INSIGHTS_DYNAMIC_TRIGGER_CREATE_VIEW_ENABLED.getKey());
        // Fires only for a config value equal to "true" ignoring case, so "TRUE" triggers and
        // "yes" or a missing key does not; it runs after the insert, so the payload is built from
        // boards that already carry their ids.
        if ((!StringUtil.isEmpty(isDynamicTriggerForView)) && ("true".equalsIgnoreCase(isDynamicTriggerForView))) {
            InsightsJobRequest createInvokerPayloadRequest = dynamicInsightService.createInvokerPayloadRequest(userBoardsList,
                    EventType.CreateViewEvent);
            dynamicInsightService.triggerInvokerService(createInvokerPayloadRequest);
        }
        
        return idList;
    }

    @Override
    public UserBoards getUserBoards(BoardFilter filter) {
        return boardTransactionHelper.getAllUserBoards(filter);
    }

    @Override
    public UserBoards getUserBoard(BoardFilter filter) {
        return boardTransactionHelper.getSingleUserBoards(filter);
    }

    @Override
    public void deleteUserBoard(BoardFilter filter) {

        // Soft delete: the board is looked up through the filter and its first view is taken, so
        // the lookup must return at least one board.
        UserBoards dbUserboards = boardTransactionHelper.getSingleUserBoards(filter);
        UserBoard userBoard = dbUserboards.getView().get(0);
        List<BoardRule> boardRuleList = userBoard.getRule();

        for (BoardRule boardRule : boardRuleList) {
            if (!boardRule.getIsDeleted()) {
                boardRule.setIsDeleted(true);
            }
        }
        // Every rule and the board itself end up flagged deleted, and the same document is saved
        // back rather than removed.
        userBoard.setIsDeleted(true);
        mongoTemplate.save(userBoard);
    }

    @Override
    public void deleteUserBoardRule(BoardFilter filter) {

        UserBoards dbUserboards = boardTransactionHelper.getSingleUserBoards(filter);
        UserBoard userBoard = dbUserboards.getView().get(0);
        List<BoardRule> boardRuleList = userBoard.getRule();

        // Only rules not yet deleted go into the map, so a request naming an already deleted rule
        // is rejected as unknown in the loop below.
        HashMap<String, BoardRule> ruleIdToRuleMap = new HashMap<String, BoardRule>();

        for (BoardRule boardRule : boardRuleList) {
            if (!boardRule.getIsDeleted()) {
                ruleIdToRuleMap.put(boardRule.getId(), boardRule);
            }
        }

        String ruleId = filter.getRuleId();
        // A null ruleId gives Y813 and an empty string gives Y800.
        if (ruleId == null) {
            ExceptionFactory.createAndThrowException("Y813", new Object[] { "ruleId attribute" });
        }


        if (ruleId != null && ruleId.isEmpty()) {
            ExceptionFactory.createAndThrowException("Y800", new Object[] { "ruleId attribute" });
        }

        List<String> ruleIdInputList = null;
        // Ids are comma separated and not trimmed, so "r1, r2" yields " r2", which matches no
        // rule.
        String[] ruleIdAttributes = ruleId.split(",");
        ruleIdInputList = Arrays.asList(ruleIdAttributes);

        Set<String> distinctRuleIds = new HashSet<String>(ruleIdInputList);
        // Example: "r1,r2,r1" gives a list of 3 and a set of 2, so it is rejected with Y821.
        if (ruleIdInputList.size() > distinctRuleIds.size()) {
            ExceptionFactory.createAndThrowException("Y821", new Object[] { "Duplicate rule ID" });
        }

        for (String eachRuleId : ruleIdInputList) {
            if (!ruleIdToRuleMap.containsKey(eachRuleId)) {
                ExceptionFactory.createAndThrowException("Y800", new Object[] { "ruleId attribute" });
            }
            BoardRule boardRule = ruleIdToRuleMap.get(eachRuleId);
            // Flags the same rule objects held in boardRuleList, so the check below sees these
            // deletions.
            boardRule.setIsDeleted(true);
        }

        // Example: rules r1 live and r2 already deleted, request "r1" leaves no live rule and gets
        // Y802 before the save, so a board always keeps at least one live rule.
        if (isAllBoardRuleDeleted(boardRuleList)) {
            ExceptionFactory.createAndThrowException("Y802",
                    new Object[] { "Minimum one rule required; Last rule deletion is" });
        }

        mongoTemplate.save(userBoard);
    }

    /**
     * Stops at the first live rule; an empty list counts as all deleted.
     */
    private Boolean isAllBoardRuleDeleted(List<BoardRule> boardRuleList) {
        Boolean isAllRuleDeleted = true;
        for (BoardRule boardRule : boardRuleList) {
            if (!boardRule.getIsDeleted()) {
                isAllRuleDeleted = false;
                break;
            }
        }
        return isAllRuleDeleted;
    }

    @Override
    public void updateUserBoard(String boardId, UserBoards boards) {
        List<UserBoard> userBoardsList = boards.getView();
        // The request must pass the board id check before its first view is used as the new board.
        boardHelper.validateUpdateBoard(boardId, userBoardsList);
        UserBoard newUserBoard = userBoardsList.get(0);
        boardHelper.validateCreateUpdateBoard(newUserBoard);
        // Giving the new board the stored id makes the save below overwrite the existing document
        // instead of creating one.
        newUserBoard.setId(boardId);
        ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
        User user = contextProvider.getContextInfo().getUser();
        Long cobrandId = user.getCobrandId();
        Long memId = user.getId();

        BoardInclude include = boardHelper.parseBoardIncludeAttribute(BoardInclude.rules.toString());
        // The stored board is fetched with its rules, deleted ones included, so the merge sees the
        // board's full rule list.
        BoardFilter filter = new BoardFilter.Builder().setCobrandId(cobrandId).setMemId(memId).setBoardId(boardId)
                .setInclude(include).setRuleId(null).setIsDeletedRuleIncluded(true).build();

        UserBoards dbUserboards = boardTransactionHelper.getSingleUserBoards(filter);
        UserBoard dbUserBoard = dbUserboards.getView().get(0);

        boardHelper.validateAndMergeBoardObject(dbUserBoard, newUserBoard);

        // The request object, not the stored one, is saved, so stored data survives only as far as
        // the merge carries it into newUserBoard.
        mongoTemplate.save(newUserBoard);
    }
}
