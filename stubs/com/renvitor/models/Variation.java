// Stand-in for the feature-flag SDK (outside code, not served): a variation with its weight and bucket range.
package com.renvitor.models;

public class Variation {
    private final Integer id;
    private final String name;
    private final double weight;
    private final String salt;
    private int startRangeVariation;
    private int endRangeVariation;

    public Variation(Integer id, String name, double weight, String salt) {
        this.id = id;
        this.name = name;
        this.weight = weight;
        this.salt = salt;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getWeight() {
        return weight;
    }

    public String getSalt() {
        return salt;
    }

    public int getStartRangeVariation() {
        return startRangeVariation;
    }

    public void setStartRangeVariation(int startRangeVariation) {
        this.startRangeVariation = startRangeVariation;
    }

    public int getEndRangeVariation() {
        return endRangeVariation;
    }

    public void setEndRangeVariation(int endRangeVariation) {
        this.endRangeVariation = endRangeVariation;
    }
}
