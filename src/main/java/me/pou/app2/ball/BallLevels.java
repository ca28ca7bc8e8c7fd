/*
 * Describes the tree of ball items: seven root stages, a mapping from an item key to its parent
 * stage, a rule for which items can be selected, and a remapping of keys saved by older versions.
 * getNode and adjustId both work from fixed key ranges and explicit key lists rather than from
 * stored data.
 */
package me.pou.app2.ball;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;
import me.pou.app2.dialog.ItemCollection;

public class BallLevels extends ItemTree 
{
    public BallLevels()
    {
        super(1);
    }
    
    @Override
    public String getName()
    {
        return "balls";
    }

    @Override
    public ArrayList getRootNodes()
    {
        ArrayList result = new ArrayList();
        result.add(new Stage(100));
        result.add(new Stage(200));
        result.add(new Stage(400));
        result.add(new Stage(150));
        result.add(new Stage(300));
        result.add(new Stage(500));
        result.add(new Stage(700));
        return result;
    }

    @Override
    public ItemCollection getNode(int itemKey)
    {
        int parentKey = 0;
        
        // Only the last three digits pick the range, but the switches below test the whole key, so
        // a key above 999 whose group falls in 511 to 700 keeps parent 0; for example, 1620 has
        // group 620 yet matches no case.
        int group = itemKey % 1000;
        if (group > 700) parentKey = 700;
        else if (group > 600)
        {
            // Keys 601 to 664 are split among parents 601, 600 and 602, and an unlisted key in
            // this range, such as 665 or 700, keeps parent 0.
            switch (itemKey)
            {
                case 601:
                case 604:
                case 610:
                case 611:
                case 612:
                case 616:
                case 621:
                case 624:
                case 625:
                case 626:
                case 628:
                case 631:
                case 633:
                case 634:
                case 636:
                case 638:
                case 639:
                case 640:
                case 642:
                case 646:
                case 656:
                    parentKey = 601;
                    break;

                case 602:
                case 603:
                case 605:
                case 606:
                case 607:
                case 608:
                case 609:
                case 619:
                case 620:
                case 623:
                case 629:
                case 632:
                case 637:
                case 641:
                case 643:
                case 645:
                case 648:
                case 650:
                case 651:
                case 653:
                case 661:
                case 662:
                    parentKey = 600;
                    break;
                    
                case 613:
                case 614:
                case 615:
                case 617:
                case 618:
                case 622:
                case 627:
                case 630:
                case 635:
                case 644:
                case 647:
                case 649:
                case 654:
                case 655:
                case 657:
                case 658:
                case 659:
                case 660:
                case 663:
                case 664:
                    parentKey = 602;
                    break;
            }
        }
        else if (group > 510)
        {
            // Keys 511 to 584 are split among parents 510, 512 and 511, and an unlisted key in
            // this range, such as 585 or 600, keeps parent 0.
            switch (itemKey)
            {
                case 511:
                case 514:
                case 517:
                case 521:
                case 524:
                case 531:
                case 532:
                case 535:
                case 536:
                case 537:
                case 538:
                case 540:
                case 541:
                case 545:
                case 547:
                case 554:
                case 555:
                case 559:
                case 560:
                case 563:
                case 565:
                case 566:
                case 569:
                case 576:
                    parentKey = 510;
                    break;
                    
                case 512:
                case 513:
                case 518:
                case 519:
                case 520:
                case 525:
                case 526:
                case 528:
                case 534:
                case 539:
                case 542:
                case 543:
                case 544:
                case 550:
                case 552:
                case 561:
                case 568:
                case 573:
                case 578:
                case 579:
                case 580:
                case 581:
                case 582:
                case 583:
                case 584:
                    parentKey = 512;
                    break;
                    
                case 515:
                case 516:
                case 522:
                case 523:
                case 527:
                case 529:
                case 530:
                case 533:
                case 546:
                case 548:
                case 549:
                case 551:
                case 553:
                case 556:
                case 557:
                case 558:
                case 562:
                case 564:
                case 567:
                case 570:
                case 571:
                case 572:
                case 575:
                case 577:
                    parentKey = 511;
                    break;
            }
        }
        else if (group > 480) parentKey = 480;
        else if (group > 400) parentKey = 400;
        else if (group >= 300) parentKey = itemKey % 100000;
        else if (group > 200) parentKey = 200;
        else if (group > 150) parentKey = 150;
        else if (group > 100) parentKey = 100;

        // A group of 100 or below, or an unmatched key from the switches, yields a Stage with key
        // 0.
        return new Stage(parentKey);
    }

    @Override
    public boolean canSelect(int itemKey, int parentKey)
    {
        // Depends only on the parent key: items under stage 150 cannot be selected, while items
        // under 200 or 5300 can.
        return (parentKey >= 175);
    }

    @Override
    public ArrayList getRootItems()
    {
        // Returns null rather than an empty list.
        return null;
    }

    @Override
    public boolean isExpandable()
    {
        return true;
    }

    @Override
    public String getNameFor(int itemKey, int parentKey)
    {
        // Every node gets the tree's own name, whatever the keys.
        return getName();
    }
    
    @Override
    public int adjustId(int key, int seniorVersion, int minorVersion)
    {
        // remap keys stored by older versions
        if (minorVersion < 175)
        {
            // Before version 175, keys 101 to 119 and 401 to 419 are renumbered within their
            // hundred; for example, 101 becomes 118 and 102 becomes 103, while an unlisted key
            // such as 110 falls to 100, and 410 falls to 400.
            if (key > 100 && key < 120)
            {
                int keyAdd = 0;
                switch (key)
                {
                    case 101: keyAdd = 18; break;
                    case 103: keyAdd = 12; break;
                    case 104: keyAdd = 16; break;
                    case 102: keyAdd = 3; break;
                    case 105: keyAdd = 5; break;
                    case 106: keyAdd = 6; break;
                    case 107: keyAdd = 19; break;
                }
                return 100 + keyAdd;
            }
            else if (key > 400 && key < 420)
            {
                int keyAdd = 0;
                switch (key)
                {
                    case 401: keyAdd = 18; break;
                    case 402: keyAdd = 12; break;
                    case 403: keyAdd = 16; break;
                    case 404: keyAdd = 3; break;
                    case 405: keyAdd = 5; break;
                    case 406: keyAdd = 6; break;
                    case 407: keyAdd = 7; break;
                    case 408: keyAdd = 10; break;
                    case 411: keyAdd = 4; break;
                }
                return 400 + keyAdd;
            }
            else if (key == 501) return 498;
        }
        if (minorVersion < 177)
        {
            // Saves older than 175 whose key fell outside the ranges above also reach this check,
            // so key 301 from any save before 177 becomes 505300.
            if (key == 301) return 505300;
        }
        return key;
    }
}
