package com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.entity;

/**
 * EventBus event: the user's channels changed; the main page rebuilds its tabs.
 */
public class Biaotibean {
}
