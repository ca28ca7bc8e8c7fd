/*
 * Holds one game's saved progress as counters plus a play-order stamp, and converts it to and from
 * JSON under short keys. toJson skips games with nothing to save and writes only positive values.
 * fromJson reads every key with optInt, so an omitted key comes back as 0. Code 21 states also
 * carry a TerrainBoard sub-item.
 */
package me.pou.app2.game;

import java.util.ArrayList;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;
import me.pou.app2.game.terrain.TerrainBoard;
import me.pou.app2.util.IntCounter;

import org.json.JSONException;
import org.json.JSONObject;

public class GameState extends ToggleItem {

	//node data
	
	public IntCounter plays = new IntCounter();
	public IntCounter maxPlays = new IntCounter();
	public IntCounter wins = new IntCounter();
	public IntCounter streakCount = new IntCounter();
	public IntCounter highScore = new IntCounter();
	public IntCounter bestRecord = new IntCounter();
	public IntCounter combo = new IntCounter();
	/**
	 * Play-order stamp that GameEntry.onTap sets from the shared counter; the largest stamp marks
	 * the game tapped most recently.
	 */
	public int pouOwned;

	public GameState(Item parent, ItemContainer gameBoard) {
		super(parent, gameBoard);
	}

	@Override
	public JSONObject toJson() {
		int playNum = plays.get();
		int maxPlayNum = maxPlays.get();
		// A game with no sub-items, no plays and no play-order stamp is not saved at all.
		if (subItems == null && playNum == 0 && maxPlayNum == 0 && pouOwned == 0) return null;
		JSONObject json = super.toJson();
		if (json == null) return null;
		try {
			int wins_ = wins.get();
			int highScore_ = highScore.get();
			int bestRecord_ = bestRecord.get();
			int combo_ = combo.get();
			int streakCount_ = streakCount.get();
			if (playNum > 0) json.put("nP", playNum);
			if (maxPlayNum > 0) json.put("nMP", maxPlayNum);
			if (wins_ > 0) json.put("nW", wins_);
			if (streakCount_ > 0) json.put("cS", streakCount_);
			if (highScore_ > 0) json.put("hS", highScore_);
			if (bestRecord_ > 0) json.put("hSR", bestRecord_);
			if (combo_ > 0) json.put("cC", combo_);
			if (pouOwned > 0) json.put("pO", pouOwned);
		} catch (JSONException e) {
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json, int timeOffset, int langCode) {
		super.fromJson(json, timeOffset, langCode);
		plays.set(json.optInt("nP"));
		maxPlays.set(json.optInt("nMP"));
		wins.set(json.optInt("nW"));
		wins.set(json.optInt("nW"));
		streakCount.set(json.optInt("cS"));
		highScore.set(json.optInt("hS"));
		bestRecord.set(json.optInt("hSR"));
		combo.set(json.optInt("cC"));
		pouOwned = json.optInt("pO");
	}

	public GameInfo getGameInfo() {
		return (GameInfo)manager;
	}

	@Override
	protected ArrayList createSubItems() {
		switch (getCode()) {
		case 21: {
			ArrayList list = new ArrayList();
			list.add(new TerrainBoard(this));
			return list;
		}}
		return null;
	}

	public TerrainBoard getHelperItem() {
		// Only code 21 gets a TerrainBoard sub-item from createSubItems; this method finds
		// sub-item 32 and casts it to that type.
		return (TerrainBoard) findSubItem(32);
	}
}
