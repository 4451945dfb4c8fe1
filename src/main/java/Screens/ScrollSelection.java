package Screens;

/**
 * MenuScreen declares one of these and renders it when it is set, but nothing creates it.
 */
public class ScrollSelection {

    public void render() {
    }
}
