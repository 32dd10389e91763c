/*
 * Plain holder for one task's id and text; a Task made from text alone keeps the default id 0.
 */
package com.talrotro.spinthebottle;

public class Task {

    int id;
    String text;

    public Task() {
    }

    public Task(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public Task(String text){
        this.text = text;
    }

    public int getId() {
        return this.id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
