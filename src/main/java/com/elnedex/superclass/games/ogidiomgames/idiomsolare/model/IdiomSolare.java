/*
 * Describes one idiom within a level: its level and sequence numbers, its positions array, its
 * name, pronounce and mean, the visablePos list and ori. Gson fills the public fields from the
 * decrypted level JSON. IdiomSolareDao.fillIdiomDetails then overwrites pronounce and mean from
 * the idiom database.
 */
package com.elnedex.superclass.games.ogidiomgames.idiomsolare.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class IdiomSolare implements Serializable {

    public int level;

    public int sequence;

    public IdiomSolarePosition[] positions;

    public String name;

    /**
     * Pronounce and mean start with whatever the JSON holds and are replaced by fillIdiomDetails
     * only when name exactly equals a stored idiom.
     */
    public String pronounce;

    public String mean;

    public List<Integer> visablePos;

    public String ori;

    /**
     * Gson uses this no-argument constructor when it builds instances from the level JSON.
     */
    public IdiomSolare() {

    }

    /**
     * Stores the given array and list themselves, so later changes made by the caller show through
     * this object.
     */
    public IdiomSolare(int level, int sequence, IdiomSolarePosition[] positions, String name, String pronounce, String mean, List<Integer> visablePos, String ori) {
        this.level = level;
        this.sequence = sequence;
        this.positions = positions;
        this.name = name;
        this.pronounce = pronounce;
        this.mean = mean;
        this.visablePos = visablePos;
        this.ori = ori;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public List<Integer> getVisablePos() {
        return visablePos;
    }

    public void setVisablePos(List<Integer> visablePos) {
        this.visablePos = visablePos;
    }

    public String getOri() {
        return ori;
    }

    public void setOri(String ori) {
        this.ori = ori;
    }

    public IdiomSolarePosition[] getPositions() {
        return positions;
    }

    public void setPositions(IdiomSolarePosition[] positions) {
        this.positions = positions;
    }

    public String getPronounce() {
        return pronounce;
    }

    public void setPronounce(String pronounce) {
        this.pronounce = pronounce;
    }

    /**
     * Arrays.toString prints the positions elements rather than the array reference.
     */
    @Override
    public String toString() {
        return "TableChainIdiom{" +
                "level=" + level +
                ", sequence=" + sequence +
                ", positions=" + Arrays.toString(positions) +
                ", name='" + name + '\'' +
                ", pronounce='" + pronounce + '\'' +
                ", mean='" + mean + '\'' +
                ", visablePos=" + visablePos +
                ", ori='" + ori + '\'' +
                '}';
    }
}
