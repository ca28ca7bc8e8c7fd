/*
 * A node in the pillow color tree, encoded the same way as Pillow ids. Id 100 is the root. Setting
 * layer 1 gives twenty first-color groups, and setting layer 2 gives twenty second-color groups. A
 * node with both set lists its twenty finished Pillows. The class also supplies titles and the id
 * of a sample pillow for previews.
 */
package me.pou.app2.pillow;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.util.ColorUtil;

public class PillowCatalog extends ItemCollection
{
	public PillowCatalog(int catalogType)
	{
		super(catalogType);
	}
	
	// splits an encoded pillow id into the color of the given layer
	private int getPart(int value, int layer)
	{
		return (layer == 1) ? ((value%1000) - 100) :
				((layer == 2) ? (value/1000)%100 : value/100000);
	}

	private int baseLevel(int value)
	{
		switch (value)
		{
		case 100:
			return 100;
		default:
			return 100;
		}
	}
	
	@Override
	public ArrayList getOwned()
	{
		// Returns child catalogs while a layer is still unset. For example root 100 gives 101 to
		// 120, and 105 gives 1105, 2105 up to 20105. A node with both layers set returns null.
		ArrayList list = null;
		int model = getId();
		int part1 = getPart(model, 1);
		int part2;

		if (part1 == 0)
		{
			list = new ArrayList();	
			for (part1=1; part1<=20; ++part1) list.add(new PillowCatalog(model+part1));
		}
		else if ((part2 = getPart(model, 2)) == 0)
		{
			list = new ArrayList();	
			for (part2=1; part2<=20; ++part2) list.add(new PillowCatalog(model + part2*1000));
		}

		return list;
	}

	@Override
	public ArrayList getAvailable()
	{
		// Only a node with layers 1 and 2 set and layer 3 unset gets pillows. For example 3105
		// gives 103105, 203105 up to 2003105. Any other node returns null.
		ArrayList list = null;
		int model = getId();
		int part1 = getPart(model, 1);
		int part2 = getPart(model, 2);
		int part3;

		if (part1 != 0 && part2 != 0 && (part3 = getPart(model, 3)) == 0)
		{
			list = new ArrayList();	
			for (part3=1; part3<=20; ++part3) list.add(new Pillow(this, model + part3*100000));
		}
		return list;
	}
	
	public String getTitle()
	{
		String title;
		int model = getId();
		int part1 = getPart(model, 1);
		int part2 = getPart(model, 2);

		// The root gets the generic pillows title. First-color groups reuse the subtitle, and full
		// groups get "color1-color2".
		if (part1 == 0)
			title = App.getLocalizedString(R.string.pillows);
		else if (part1 == 0 || part2 == 0)
			title = getSubtitle();
		else
		{
			String label1 = App.getLocalizedStringByName(ColorUtil.colorName(part1));
			String label2 = App.getLocalizedStringByName(ColorUtil.colorName(part2));
			title = label1 + "-" + label2;
		}
		return title;
	}

	public String getSubtitle()
	{
		String title;
		int model = getId();
		int part1 = getPart(model, 1);
		int part2 = getPart(model, 2);

		if (part1 == 0)
			title = "";
		else
		{
			// Names the deepest set layer: layer 2 if set, otherwise layer 1.
			int part3 = (part2 != 0) ? part2 : part1;
			title = App.getLocalizedStringByName(ColorUtil.colorName(part3));
		}
		return title;
	}

	public int getPreviewId()
	{
		int previewId;
		int model = getId();
		int baseLevel = baseLevel(model);
		// The root previews encodeId(100, 6, 18, 12) = 1218106. Another node repeats its own
		// colors, so 105 gives 505105 and 3105 gives 503105.
		switch (model)
		{
		case 100:
			previewId = Pillow.encodeId(baseLevel, 6, 18, 12);
			break;
		default:
			int part1 = getPart(model, 1);
			int part2 = getPart(model, 2);
			int part3 = (part2 != 0) ? part2 : part1;
			previewId = Pillow.encodeId(baseLevel, part1, part3, part1);
			break;
		}
		return previewId;
	}
}
