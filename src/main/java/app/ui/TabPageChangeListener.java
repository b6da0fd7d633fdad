/*
 * Keeps the agent profile's single floating action button in step with the selected ViewPager
 * page: page 0 hands it to the panel fragment, page 1 to the list fragment, and any later page
 * hides it. The fragments not given the button receive null.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final AgentProfileTabsCallback owner;

    public TabPageChangeListener(AgentProfileTabsCallback owner){
        this.owner = owner;
    }
    /**
     * Left empty: only a change of selected page affects the button.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // On page 0 the button stays hidden unless accepted is true. If accepted, it is shown and
        // passed to showBackButton; otherwise it stays hidden and goes to showAddButton.
        if(position == 0){
            //set the button for this fragment
            owner.profile.actionButton.hide();
            if(owner.profile.accessLevel.equals("0")){
                owner.profile.accessLevel.equals("1");
            }
            if(owner.profile.accepted){
                owner.profile.actionButton.show();
                owner.profile.timelineFragment.showAddButton(null);
                owner.profile.listFragment.setPeopleFab(null);
                owner.profile.panelFragment.showBackButton(owner.profile.actionButton);
            }
            else{
                owner.profile.actionButton.hide();
                owner.profile.timelineFragment.showAddButton(null);
                owner.profile.listFragment.setPeopleFab(null);
                owner.profile.panelFragment.showAddButton(owner.profile.actionButton);
            }
        }
        else if(position == 1){
            //set the button for this fragment
            if(owner.profile.rejected){
                owner.profile.actionButton.show();
                owner.profile.timelineFragment.showAddButton(null);
                owner.profile.panelFragment.showAddButton(null);
                owner.profile.listFragment.setBackFab(owner.profile.actionButton);
            }
            else{
                owner.profile.actionButton.show();
                owner.profile.timelineFragment.showAddButton(null);
                owner.profile.panelFragment.showAddButton(null);
                owner.profile.listFragment.setPeopleFab(owner.profile.actionButton);
            }
        }
        else{
            owner.profile.actionButton.hide();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
