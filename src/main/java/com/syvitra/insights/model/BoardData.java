package com.syvitra.insights.model;

import com.syvitra.insights.persistence.document.UserBoard;

import java.io.Serializable;
import java.util.List;

/**
 * This class is used to map the data contains within response for BoardData
 *
 */
public class BoardData implements Serializable {

    /**
     * Fixed stream version; changing it makes BoardData objects serialized earlier unreadable.
     */
    private static final long serialVersionUID = -1L;
    private List<UserBoard> board;

    /**
     * Method to retrieve list of user board
     * 
     * @return
     */
    public List<UserBoard> getBoard() {
        // Returns the held list itself, not a copy, so a caller that changes it changes this
        // object.
        return board;
    }

    /**
     * Method used to set the board
     * 
     * @param board
     */
    public void setBoard(List<UserBoard> board) {
        // Stores the reference as given; null is accepted and prints as null in toString.
        this.board = board;

    }

    /**
     * @return BoardData as a String
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("BoardData [Board=");
        builder.append(board);
        builder.append("]");
        return builder.toString();
    }

}
