/*
 * Holds the pet's eight counters and saves them as a flat JSON object under short keys. toJson
 * writes the same eight keys that loadFromJson reads, so a save reloads unchanged. Saves older
 * than version 4 also carry plays and high scores for five games, which loadFromJson writes into
 * items 1 to 5 of pet.food. The version chooses between two older key schemes. The two score
 * methods each add a pair of counters.
 */
package me.pou.app2.pet3;

import me.pou.app2.util.IntCounter;
import me.pou.app2.game.GameState;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class PetStats {
	/**
	 * Used only by loadFromJson, to reach the game items when reading old saves.
	 */
	private PetState pet;
	
	public IntCounter hunger;
	public IntCounter cleanliness;
	public IntCounter comfort;
	public IntCounter happiness;
	public IntCounter energy;
	public IntCounter maxEnergy;
	public IntCounter weight;
	public IntCounter maxWeight;
	
	
	public PetStats(PetState p) {
		pet = p;
		hunger = new IntCounter();
		cleanliness = new IntCounter();
		comfort = new IntCounter();
		happiness = new IntCounter();
		energy = new IntCounter();
		maxEnergy = new IntCounter();
		weight = new IntCounter();
		maxWeight = new IntCounter();
	}
	
	/**
	 * Sum of cleanliness and comfort; 40 and 30 give 70.
	 */
	public int getCareScore() {
		return cleanliness.get() + comfort.get();
	}
	
	public void loadFromJson(String jsonData, int version) {
		try {
			// If jsonData is not a JSON object, this constructor throws and no counter changes.
			JSONObject json = new JSONObject(jsonData);
			// optInt yields 0 for a missing or non-numeric key, so an absent stat is set to 0
			// rather than kept at its old value.
			hunger.set(json.optInt("nEF"));
			cleanliness.set(json.optInt("cS"));
			comfort.set(json.optInt("cW"));
			happiness.set(json.optInt("hFP"));
			energy.set(json.optInt("eFS"));
			maxEnergy.set(json.optInt("eFP"));
			weight.set(json.optInt("wF"));
			maxWeight.set(json.optInt("wFF"));
			// Saves before version 4 also hold the mini-game stats.
			if (version < 4) {
				GameState g1 = (GameState) pet.food.getItem(1);
				GameState g2 = (GameState) pet.food.getItem(2);
				GameState g3 = (GameState) pet.food.getItem(3);
				GameState g4 = (GameState) pet.food.getItem(4);
				GameState g5 = (GameState) pet.food.getItem(5);
				// A version below 3 reads the first key set, version 3 reads the numbered g1 to g5
				// keys, and version 4 or later skips game stats.
				if (version < 3) {
					// Load the game stats from an earlier format.
					g1.plays.set(json.optInt("gFP"));
					g1.highScore.set(json.optInt("gFS"));
					g2.plays.set(json.optInt("gJP"));
					g2.highScore.set(json.optInt("gJS"));
					g3.plays.set(json.optInt("gFFP"));
					g3.highScore.set(json.optInt("gFFS"));
					g4.plays.set(json.optInt("gMP"));
					g4.highScore.set(json.optInt("gMS"));
					g5.plays.set(json.optInt("gSP"));
					g5.highScore.set(json.optInt("gSS"));
				}
				else {
					g1.plays.set(json.optInt("g1P"));
					g1.highScore.set(json.optInt("g1S"));
					g2.plays.set(json.optInt("g2P"));
					g2.highScore.set(json.optInt("g2S"));
					g3.plays.set(json.optInt("g3P"));
					g3.highScore.set(json.optInt("g3S"));
					g4.plays.set(json.optInt("g4P"));
					g4.highScore.set(json.optInt("g4S"));
					g5.plays.set(json.optInt("g5P"));
					g5.highScore.set(json.optInt("g5S"));					
				}
			}
		}
		catch (JSONException e) { }
	}
	
	/**
	 * Sum of weight and maxWeight; 20 and 50 give 70.
	 */
	public int getWeightScore() {
		return weight.get() + maxWeight.get();
	}
	
	/**
	 * Writes the counters in the order loadFromJson reads them. Game stats are never written, so
	 * they only arrive through saves below version 4.
	 */
	public String toJson() {
		JSONStringer st = new JSONStringer();
		try {
			st.object().key("nEF").value(hunger.get()).key("cS").value(cleanliness.get()).key("cW").value(comfort.get())
					.key("hFP").value(happiness.get()).key("eFS").value(energy.get()).key("eFP").value(maxEnergy.get())
					.key("wF").value(weight.get()).key("wFF").value(maxWeight.get()).endObject();
		}
		catch (JSONException e) { }
		
		return st.toString();
	}

}
