/*
 * Models one page of the ball shop, identified by an integer id. Ids 100 to 700 name sport or set
 * pages, and basketball color sub-stages are 300 + 1000·c, so their id modulo 1000 is still 300.
 * getOwned returns child stages for the two grouping pages, 300 and 500, and null for any other
 * page. StageButton uses that null to choose between a stage menu and a ball list. getAvailable
 * returns a leaf stage's Ball items with their codes, while getDisplayName and getPreviewId give
 * the button's caption and the code of the ball pictured on it.
 */
package me.pou.app2.ball;

import android.text.TextUtils;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.util.ColorUtil;

public class Stage extends ItemCollection {

	public Stage(int count) {
		super(count);
	}

	/**
	 * Matches the whole id, so a basketball sub-stage such as 3300 falls to default and is named
	 * after the color 3300/1000 = 3. An unknown id below 1000 yields the empty string.
	 */
	private String getLevelName() {
		int stageId = getId();
		String levelName = "";
		switch (stageId) {

		case 100:
			levelName = "ping_pong";
			break;

		case 150:
			levelName = "bowling";
			break;

		case 200:
			levelName = "tennis";
			break;

		case 300:
			levelName = "basketball";
			break;

		case 400:
			levelName = "volleyball";
			break;

		case 480:
			levelName = "colors";
			break;

		case 500:
			levelName = "football";
			break;

		case 510:
			levelName = "countries 1";
			break;

		case 511:
			levelName = "countries 2";
			break;

		case 512:
			levelName = "countries 3";
			break;

		case 600:
			levelName = "teams 1";
			break;

		case 601:
			levelName = "teams 2";
			break;

		case 602:
			levelName = "teams 3";
			break;

		case 700:
			levelName = "beach_balls";
			break;

		default:
			int color = stageId / 1000;
			if (color > 0) {
				levelName = ColorUtil.colorName(color);
			}
			break;
		}
		return levelName;
	}

	@Override
	public ArrayList getOwned() {
		int stageId = getId();
		ArrayList owned = null;
		switch (stageId) {

		case 300:
			owned = new ArrayList();
			for (int i = 1; i <= 20; i++) {
				owned.add(new Stage(stageId + 1000 * i));
			}
			break;
		case 500:
			owned = new ArrayList();
			owned.add(new Stage(480));
			owned.add(new Stage(510));
			owned.add(new Stage(511));
			owned.add(new Stage(512));

			owned.add(new Stage(600));
			owned.add(new Stage(601));
			owned.add(new Stage(602));
			break;

		}
		return owned;
	}

	@Override
	public ArrayList getAvailable() {
		// Switches on the level so that sub-stages reach case 300. Returns null where nothing is
		// listed, as for stage 500 or the basketball root.
		int stageId = getId();
		int level = stageId % 1000;
		ArrayList available = null;
		switch (level) {

		case 100:
		case 150:
		case 400:
		case 480:
			available = new ArrayList();
			// the ball at offset 18 is listed first
			available.add(new Ball(this, stageId + 18, null));
			// Covers offsets 2 to 20 without repeating 18, giving 19 balls with codes stageId+2 to
			// stageId+20. Offset 1 is never listed.
			for (int i = 2; i <= 20; i++) {
				if (i != 18) {
					available.add(new Ball(this, stageId + i, null));
				}
			}
			break;

		case 200:
			available = new ArrayList();
			// The single tennis ball uses code 201, which getPreviewId also points to.
			available.add(new Ball(this, 201, "tennis"));
			break;

		case 300:
			// only the color sub-stages list balls; the second color sits in the hundred-thousands
			if (stageId / 1000 > 0) {
				available = new ArrayList();
				// Sub-stage 3300 lists codes 103300 to 2003300. Ball reads the base color back as
				// (code/1000)%100 = 3 and the second color as code/100000.
				for (int i = 1; i <= 20; i++) {
					available.add(new Ball(this, stageId + 100000 * i, null));
				}
			}
			break;

		case 510:
			// Country balls are listed by name, with codes from 511 to 584 in no matching order.
			// Codes must stay unique across stages, because Ball caches their images under the
			// code alone.
			available = new ArrayList();
			available.add(new Ball(this, 560, "Afghanistan"));
			available.add(new Ball(this, 540, "Albania"));
			available.add(new Ball(this, 532, "Argentina"));
			available.add(new Ball(this, 547, "Armenia"));
			available.add(new Ball(this, 565, "Australia"));
			available.add(new Ball(this, 521, "Austria"));
			available.add(new Ball(this, 563, "Belgium"));
			available.add(new Ball(this, 554, "Bosnia"));
			available.add(new Ball(this, 517, "Brazil"));
			available.add(new Ball(this, 569, "Bulgaria"));
			available.add(new Ball(this, 535, "Canada"));
			available.add(new Ball(this, 541, "Chile"));
			available.add(new Ball(this, 545, "China"));
			available.add(new Ball(this, 537, "Colombia"));
			available.add(new Ball(this, 559, "Costa Rica"));
			available.add(new Ball(this, 536, "Croatia"));
			available.add(new Ball(this, 576, "Cuba"));
			available.add(new Ball(this, 524, "Czech"));
			available.add(new Ball(this, 538, "Denmark"));
			available.add(new Ball(this, 566, "Egypt"));
			available.add(new Ball(this, 511, "England"));
			available.add(new Ball(this, 555, "Estonia"));
			available.add(new Ball(this, 531, "Finland"));
			available.add(new Ball(this, 514, "France"));
			break;

		case 511:
			available = new ArrayList();
			available.add(new Ball(this, 516, "Germany"));
			available.add(new Ball(this, 575, "Ghana"));
			available.add(new Ball(this, 529, "Greece"));
			available.add(new Ball(this, 572, "Haiti"));
			available.add(new Ball(this, 522, "Hungary"));
			available.add(new Ball(this, 551, "India"));
			available.add(new Ball(this, 549, "Indonesia"));
			available.add(new Ball(this, 527, "Ireland"));
			available.add(new Ball(this, 515, "Italy"));
			available.add(new Ball(this, 570, "Jamaica"));
			available.add(new Ball(this, 530, "Japan"));
			available.add(new Ball(this, 557, "Korea"));
			available.add(new Ball(this, 577, "Latvia"));
			available.add(new Ball(this, 546, "Lebanon"));
			available.add(new Ball(this, 558, "Lithuania"));
			available.add(new Ball(this, 553, "Macedonia"));
			available.add(new Ball(this, 556, "Malaysia"));
			available.add(new Ball(this, 533, "Mexico"));
			available.add(new Ball(this, 564, "Monaco"));
			available.add(new Ball(this, 548, "Morocco"));
			available.add(new Ball(this, 523, "Netherlands"));
			available.add(new Ball(this, 562, "Nigeria"));
			available.add(new Ball(this, 571, "Norway"));
			available.add(new Ball(this, 567, "Paraguay"));
			break;

		case 512:
			available = new ArrayList();
			available.add(new Ball(this, 582, "Peru"));
			available.add(new Ball(this, 542, "Philippines"));
			available.add(new Ball(this, 520, "Poland"));
			available.add(new Ball(this, 513, "Portugal"));
			available.add(new Ball(this, 579, "Qatar"));
			available.add(new Ball(this, 525, "Romania"));
			available.add(new Ball(this, 528, "Russia"));
			available.add(new Ball(this, 543, "Saudi Arabia"));
			available.add(new Ball(this, 526, "Scotland"));
			available.add(new Ball(this, 544, "Serbia"));
			available.add(new Ball(this, 568, "Slovakia"));
			available.add(new Ball(this, 581, "South Africa"));
			available.add(new Ball(this, 512, "Spain"));
			available.add(new Ball(this, 550, "Sweden"));
			available.add(new Ball(this, 534, "Switzerland"));
			available.add(new Ball(this, 583, "Thailand"));
			available.add(new Ball(this, 539, "Turkey"));
			available.add(new Ball(this, 573, "UAE"));
			available.add(new Ball(this, 518, "UK"));
			available.add(new Ball(this, 584, "Ukraine"));
			available.add(new Ball(this, 552, "Uruguay"));
			available.add(new Ball(this, 519, "USA"));
			available.add(new Ball(this, 580, "Venezuela"));
			available.add(new Ball(this, 561, "Vietnam"));
			available.add(new Ball(this, 578, "Wales"));
			break;

		case 600:
			available = new ArrayList();
			// Team codes run from 601 to 664 across the three team pages, again listed by name.
			available.add(new Ball(this, 605, "AC Milan"));
			available.add(new Ball(this, 606, "Ajax"));
			available.add(new Ball(this, 645, "Al Ahly SC"));
			available.add(new Ball(this, 602, "Arsenal"));
			available.add(new Ball(this, 661, "AS Roma"));
			available.add(new Ball(this, 629, "Athletic Club"));
			available.add(new Ball(this, 620, "Atletico Madrid"));
			available.add(new Ball(this, 607, "Barcelona"));
			available.add(new Ball(this, 608, "Bayern Munich"));
			available.add(new Ball(this, 637, "Besiktas"));
			available.add(new Ball(this, 619, "Borussia M"));
			available.add(new Ball(this, 651, "CA River Plate"));
			available.add(new Ball(this, 650, "Celtic FC"));
			available.add(new Ball(this, 603, "Chelsea"));
			available.add(new Ball(this, 662, "Club America"));
			available.add(new Ball(this, 653, "Club Guadalajara"));
			available.add(new Ball(this, 648, "Debreceni VSC"));
			available.add(new Ball(this, 609, "Dortmund"));
			available.add(new Ball(this, 623, "Dynamo Dresden"));
			available.add(new Ball(this, 641, "Eintracht Braunschweig"));
			available.add(new Ball(this, 632, "Eintracht Frankfurt"));
			available.add(new Ball(this, 643, "Everton FC"));
			break;

		case 601:
			available = new ArrayList();
			available.add(new Ball(this, 639, "FC Energie Cottbus"));
			available.add(new Ball(this, 656, "FC Porto"));
			available.add(new Ball(this, 642, "FC St. Pauli"));
			available.add(new Ball(this, 628, "FC Twente"));
			available.add(new Ball(this, 638, "FC Union Berlin"));
			available.add(new Ball(this, 626, "Fenerbahce SK"));
			available.add(new Ball(this, 625, "Feyenoord"));
			available.add(new Ball(this, 646, "FSV Mainz 05"));
			available.add(new Ball(this, 636, "Galatasaray"));
			available.add(new Ball(this, 621, "Hamburger SV"));
			available.add(new Ball(this, 633, "Hannover 96"));
			available.add(new Ball(this, 640, "Hertha BSC Berlin"));
			available.add(new Ball(this, 610, "Inter Milan"));
			available.add(new Ball(this, 604, "Juventus"));
			available.add(new Ball(this, 611, "Liverpool"));
			available.add(new Ball(this, 624, "Malaga CF"));
			available.add(new Ball(this, 616, "Manchester City"));
			available.add(new Ball(this, 601, "Manchester United"));
			available.add(new Ball(this, 612, "Marseille"));
			available.add(new Ball(this, 634, "MSV Duisburg"));
			available.add(new Ball(this, 631, "Napoli"));
			break;

		case 602:
			available = new ArrayList();
			available.add(new Ball(this, 654, "Olympique Lyonnais"));
			available.add(new Ball(this, 660, "Palmeiras"));
			available.add(new Ball(this, 613, "Paris SG"));
			available.add(new Ball(this, 635, "PSV Eindhoven"));
			available.add(new Ball(this, 658, "Rangers FC"));
			available.add(new Ball(this, 647, "Real Betis"));
			available.add(new Ball(this, 614, "Real Madrid"));
			available.add(new Ball(this, 659, "Santos"));
			available.add(new Ball(this, 644, "SC Freiburg"));
			available.add(new Ball(this, 615, "Schalke"));
			available.add(new Ball(this, 630, "Sevilla FC"));
			available.add(new Ball(this, 655, "SL Benfica"));
			available.add(new Ball(this, 664, "Spartak Moscow"));
			available.add(new Ball(this, 622, "Tottenham Hotspur"));
			available.add(new Ball(this, 627, "Trabzonspor"));
			available.add(new Ball(this, 618, "Valencia CF"));
			available.add(new Ball(this, 657, "VfB Stuttgart"));
			available.add(new Ball(this, 649, "Videoton FC"));
			available.add(new Ball(this, 617, "Werder Bremen"));
			available.add(new Ball(this, 663, "Zenit St Petersburg"));
			break;

		case 700:
			available = new ArrayList();
			// Beach balls are priced per id in Ball.getRequiredLevel and getCost. A new id here needs
			// entries there, or it costs 0.
			available.add(new Ball(this, 701, "Beach Ball 1"));
			available.add(new Ball(this, 702, "Beach Ball 2"));
			available.add(new Ball(this, 703, "Beach Ball 3"));
			available.add(new Ball(this, 704, "Beach Ball 4"));
			available.add(new Ball(this, 705, "Beach Ball 5"));
			available.add(new Ball(this, 706, "Beach Ball 6"));
			available.add(new Ball(this, 707, "Beach Ball 7"));
			available.add(new Ball(this, 708, "Beach Ball 8"));
			break;

		default:
			break;
		}
		return available;
	}

	/**
	 * Localizes a multi-word name word by word and rejoins it with spaces, so "countries 1"
	 * becomes the localized "countries" and "1". A single-word name is looked up whole.
	 */
	public final String getDisplayName() {
		String name = getLevelName();
		if (name.contains(" ")) {
			String[] parts = name.split(" ");
			String[] localized = new String[parts.length];
			for (int i = 0; i < parts.length; i++) {
				localized[i] = App.getLocalizedStringByName(parts[i]);
			}
			return TextUtils.join(" ", localized);
		}
		return App.getLocalizedStringByName(name);
	}

	/**
	 * Returns the code of the ball shown on the stage's button, which StageButton looks up through
	 * BallLevels. Unknown levels fall back to 118, the same code as ping pong.
	 */
	public final int getPreviewId() {
		int stageId = getId();
		int level = stageId % 1000;
		int ballId = 118;
		switch (level) {

		case 100:
			ballId = 118;
			break;

		case 150:
			ballId = 155;
			break;

		case 200:
			ballId = 201;
			break;

		case 300:
			// a one-colored basketball of the sub-stage's color
			int color = (stageId / 1000) % 100;
			// The basketball root previews 505300, which decodes to base color 5 and second color
			// 5 and is listed in sub-stage 5300. Sub-stage c previews its own one-colored ball, so
			// c 3 gives 3000 + 300000 + 300 = 303300.
			if (color == 0) {
				ballId = 500000 + 5300;
			} else {
				ballId = 1000 * color + 100000 * color + 300;
			}
			break;

		case 400:
			ballId = 418;
			break;

		case 480:
			ballId = 480 + 14;
			break;

		case 500:
			// Stage 500 has no balls of its own and borrows 498, the offset-18 ball of color stage
			// 480.
			ballId = 498;
			break;

		case 510:
			ballId = 517;
			break;

		case 511:
			ballId = 516;
			break;

		case 512:
			ballId = 512;
			break;

		case 600:
			ballId = 607;
			break;

		case 601:
			ballId = 601;
			break;

		case 602:
			ballId = 614;
			break;

		case 700:
			ballId = 704;
			break;

		}
		return ballId;
	}
}
