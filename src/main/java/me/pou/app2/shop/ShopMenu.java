/*
 * Builds the shop menu's buttons for the view it opens in. In a RoomView, the current room number
 * picks which of eight room shop buttons leads the list, followed by a door leading outside. In an
 * OutsideView, the value stopRenderThread returns picks which of six outdoor buttons leads,
 * followed by scene, phone and a door leading inside. A store button always closes the list, and
 * the stored shopState is passed only to GroomingButton.
 */
package me.pou.app2.shop;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.outside.OutsideGroup;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.character.avatar.Character;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.RoomView;
import me.pou.app2.ball.BallMenuButton;
import me.pou.app2.bedroom.BedroomButton;
import me.pou.app2.car.CarButton;
import me.pou.app2.food.FoodRoomButton;
import me.pou.app2.garden.GardenButton;
import me.pou.app2.grooming.GroomingButton;
import me.pou.app2.house.HouseButton;
import me.pou.app2.pet.PetButton;
import me.pou.app2.phone.PhoneScreen;
import me.pou.app2.playground.PlaygroundItem;
import me.pou.app2.potions.PotionsMenuItem;
import me.pou.app2.scene.SceneMenu;
import me.pou.app2.shower.ShowerMenu;
import me.pou.app2.soap.SoapTab;
import me.pou.app2.wallpaper.WallpaperButton2;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class ShopMenu extends ListPanel {
	/**
	 * Handed to each GroomingButton. The door listeners fill it with the room world or the outside
	 * player.
	 */
	private Pet shopState;
	
	public ShopMenu(App app, PetState petState, AppView view, Widget parent, Pet shopState) {
		super(app, petState, view, parent, true, app.getString(R.string.shop));
		
		this.shopState = shopState;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ArrayList createItems() {
		ArrayList shopItems = new ArrayList();
		
		// Any view that is not a RoomView is cast to OutsideView below, so any other view type
		// throws.
		if (view instanceof RoomView) {
			// Every room case adds the same eight buttons and differs only in order. Room 1 leads
			// with FoodRoomButton, 2 with ShowerMenu, 3 with PotionsMenuItem, 4 with
			// BallMenuButton, 5 with BedroomButton and 6 with WallpaperButton2. A room number
			// outside 1–6 adds none of them.
			switch (((RoomView)view).getCurrentRoom()) {
				case 1: {
					shopItems.add(new FoodRoomButton(this));
					shopItems.add(new WallpaperButton2(this));
					shopItems.add(new GroomingButton(this, shopState));
					shopItems.add(new PotionsMenuItem(this));
					// In every room case, SoapTab comes directly after ShowerMenu.
					shopItems.add(new ShowerMenu(this));
					shopItems.add(new SoapTab(this));
					shopItems.add(new BedroomButton(this));
					shopItems.add(new BallMenuButton(this));
					break;
				}
				
				case 2: {
					shopItems.add(new ShowerMenu(this));
					shopItems.add(new SoapTab(this));
					shopItems.add(new WallpaperButton2(this));
					shopItems.add(new GroomingButton(this, shopState));
					shopItems.add(new PotionsMenuItem(this));
					shopItems.add(new FoodRoomButton(this));
					shopItems.add(new BedroomButton(this));
					shopItems.add(new BallMenuButton(this));
					break;
				}
				
				case 3: {
					shopItems.add(new PotionsMenuItem(this));
					shopItems.add(new WallpaperButton2(this));
					shopItems.add(new GroomingButton(this, shopState));
					shopItems.add(new ShowerMenu(this));
					shopItems.add(new SoapTab(this));
					shopItems.add(new FoodRoomButton(this));
					shopItems.add(new BedroomButton(this));
					shopItems.add(new BallMenuButton(this));
					break;
				}
				
				case 4: {
					shopItems.add(new BallMenuButton(this));
					shopItems.add(new WallpaperButton2(this));
					shopItems.add(new GroomingButton(this, shopState));
					shopItems.add(new FoodRoomButton(this));
					shopItems.add(new PotionsMenuItem(this));
					shopItems.add(new ShowerMenu(this));
					shopItems.add(new SoapTab(this));
					shopItems.add(new BedroomButton(this));
					break;
				}
	
				case 5: {
					shopItems.add(new BedroomButton(this));
					shopItems.add(new GroomingButton(this, shopState));
					shopItems.add(new WallpaperButton2(this));
					shopItems.add(new FoodRoomButton(this));
					shopItems.add(new PotionsMenuItem(this));
					shopItems.add(new ShowerMenu(this));
					shopItems.add(new SoapTab(this));
					shopItems.add(new BallMenuButton(this));
					break;
				}
				
				case 6: {
					shopItems.add(new WallpaperButton2(this));
					shopItems.add(new GroomingButton(this, shopState));
					shopItems.add(new FoodRoomButton(this));
					shopItems.add(new PotionsMenuItem(this));
					shopItems.add(new ShowerMenu(this));
					shopItems.add(new SoapTab(this));
					shopItems.add(new BedroomButton(this));
					shopItems.add(new BallMenuButton(this));
					break;
				}
			}
			
			// The door built with false leads outside when tapped, so every room menu offers the
			// way out.
			shopItems.add(new DoorButton(this, false));
		}
		else {
			OutsideView outsideView = (OutsideView) view;
			// The walk view and path walker are fetched once and shared by the CarButton and
			// PetButton below.
			OutsideGroup walkView = outsideView.getWalkView();
			Character pathWalker = outsideView.getPathWalker();
			
			// Calling stopRenderThread is part of building the list, and its return value selects
			// the case.
			switch (outsideView.stopRenderThread()) {
				// GroomingButton is second in every outdoor case. Cases 1–5 lead with HouseButton,
				// PetButton, GardenButton, PlaygroundItem and CarButton in turn, and any other
				// value adds none of the six.
				case 1: {
					shopItems.add(new HouseButton(this));
					shopItems.add(new GroomingButton(this, shopState));
					shopItems.add(new CarButton(this, walkView));
					shopItems.add(new PetButton(this, pathWalker));
					shopItems.add(new PlaygroundItem(this));
					shopItems.add(new GardenButton(this));
					break;
				}
				
				case 2: {
					shopItems.add(new PetButton(this, pathWalker));
					shopItems.add(new GroomingButton(this, shopState));
					shopItems.add(new HouseButton(this));
					shopItems.add(new CarButton(this, walkView));
					shopItems.add(new GardenButton(this));
					shopItems.add(new PlaygroundItem(this));
					break;
				}
				
				case 3: {
					shopItems.add(new GardenButton(this));
					shopItems.add(new GroomingButton(this, shopState));
					shopItems.add(new HouseButton(this));
					shopItems.add(new CarButton(this, walkView));
					shopItems.add(new PetButton(this, pathWalker));
					shopItems.add(new PlaygroundItem(this));
					break;
				}
				
				case 4: {
					shopItems.add(new PlaygroundItem(this));
					shopItems.add(new GroomingButton(this, shopState));
					shopItems.add(new HouseButton(this));
					shopItems.add(new CarButton(this, walkView));
					shopItems.add(new PetButton(this, pathWalker));
					shopItems.add(new GardenButton(this));
					break;
				}
	
				case 5: {
					shopItems.add(new CarButton(this, walkView));
					shopItems.add(new GroomingButton(this, shopState));
					shopItems.add(new HouseButton(this));
					shopItems.add(new PetButton(this, pathWalker));
					shopItems.add(new PlaygroundItem(this));
					shopItems.add(new GardenButton(this));
					break;
				}
			}
			
			shopItems.add(new SceneMenu(this));
			shopItems.add(new PhoneScreen(this));
			// The door built with true leads inside, to the room of the pet's mood.
			shopItems.add(new DoorButton(this, true));
		}
		
		// Added in both branches, so the store button is always last.
		shopItems.add(new PouStoreButton(this));
		
		return shopItems;
	}

}
