package com.syvitra.insights.service;

import com.syvitra.insights.common.service.filter.BoardFilter;
import com.syvitra.insights.persistence.document.UserBoards;

import java.util.List;

/**
 * Board service interface has method for create,update,get and delete of
 * boards.
 */
public interface BoardService {

    /**
     * insert board documents based on the insert list of relation object
     * 
     * @param userBoards
     */
    List<String> createBoard(UserBoards userBoards);

    /**
     * get board details with respect to given boardFilter object
     * 
     * @param boardFilter
     * @return board object
     */ 
    UserBoards getUserBoards(BoardFilter boardFilter);

    /**
     * Singular counterpart of getUserBoards. It takes the same BoardFilter and also returns a
     * UserBoards wrapper rather than a single board element.
     */
    UserBoards getUserBoard(BoardFilter boardFilter);

    /**
     * delete board record with respect to given input boardFilter object
     * 
     * @param boardFilter
     */ 
    void deleteUserBoard(BoardFilter boardFilter);


    /**
     * delete board rule records with respect to given input boardFilter object
     * 
     * @param boardFilter
     */
    void deleteUserBoardRule(BoardFilter boardFilter);


    /**
     * update board details of given boardId, with given userBoards 
     * 
     * @param boardId
     * @param userBoards
     */ 
    void updateUserBoard(String boardId, UserBoards userBoards);

}
