package com.regexsoft.beachmoto;

import Managers.ScreenManager;

import com.badlogic.gdx.Game;

/**
 * The game. The launcher hands in the platform's ad service, which the screens reach through the
 * static nativeInterface.
 */
public class MyGdxGame extends Game {

    public static NativeInterface nativeInterface;

    public MyGdxGame(NativeInterface nativeInterface) {
        MyGdxGame.nativeInterface = nativeInterface;
    }

    @Override
    public void create() {
        ScreenManager.getInstance().initialize(this);
        ScreenManager.getInstance().loadScreen(ScreenManager.MENU_SCREEN);
    }
}
