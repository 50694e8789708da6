/*
 * View binding for the detail_activity layout. inflate creates the view tree and passes its root
 * to bind, which checks that all 34 required child views exist before it builds the binding. The
 * lookups run as one fixed chain, sorted in ASCII order of the id names, so the capitalized names
 * come first. The first missing view ends the chain with a NullPointerException that names it.
 * Only the root RelativeLayout is stored and exposed through getRootView.
 */
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bindingutil.ChildViewFinder;
import com.google.android.gms.ads.AdView;
import com.torvovan.monstercreator.R;

public final class DetailActivityBinding {
    
    /**
     * Set once in the constructor from the first argument, which bind always takes from the root
     * view it was given.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private, so instances come only from bind, after all 34 lookups have returned non-null
     * views.
     */
    private DetailActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView lairDivider, @NonNull TextView lairHeader, @NonNull ImageView legendaryDivider, @NonNull TextView legendaryHeader, @NonNull ImageView reactDivider, @NonNull TextView reactHeader, @NonNull TextView ability1Tv, @NonNull TextView action1Tv, @NonNull TextView armorClassTv, @NonNull TextView campaignNameTv, @NonNull TextView chaScore, @NonNull TextView conScore, @NonNull TextView conditionImmunitiesTv, @NonNull TextView crTv, @NonNull TextView damageImmunitiesTv, @NonNull TextView damageResTv, @NonNull TextView damageVulnTv, @NonNull TextView dexScore, @NonNull TextView hitPointsTv, @NonNull TextView intScore, @NonNull TextView lair1Tv, @NonNull TextView languagesTv, @NonNull TextView leg1Tv, @NonNull LinearLayout monsterLayout, @NonNull TextView monsterNameTv, @NonNull TextView monsterSizeTypeAlignmentTv, @NonNull TextView react1Tv, @NonNull TextView savingThrowsTv, @NonNull TextView sensesTv, @NonNull TextView skillsTv, @NonNull TextView speedTv, @NonNull TextView strScore, @NonNull AdView viewMonsterAdView, @NonNull TextView wisScore) {
        this.rootView = rootView;
    }

    /**
     * Returns the same RelativeLayout that bind received. Passing it to setContentView therefore
     * installs the layout's own root, not a parent it may have been added to.
     */
    @NonNull
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    /**
     * With no parent, the tree is created detached, so layout_ attributes on the layout's root
     * have no parent to build LayoutParams from.
     */
    @NonNull
    public static DetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false so the returned view is the layout's root. With true,
        // inflate would return parent, and bind would search and cast the wrong view. A non-null
        // parent still supplies LayoutParams for the root.
        View root = inflater.inflate(R.layout.detail_activity, parent, false);
        // The root is added only after inflation. This needs a non-null parent whenever
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks each required child in turn and returns a binding only when every lookup finds a
     * view.
     */
    @NonNull
    public static DetailActivityBinding bind(@NonNull View rootView2) {
        // id is updated before each lookup, so when any lookup yields null the throw at the end
        // reports exactly that view. Each cast runs before its null check. A missing view passes
        // through as null, but a view of another type throws ClassCastException instead of the
        // NullPointerException below.
        int id = R.id.LairDivider;
        // The three ...Divider ids are ImageViews and the three ...Header ids are TextViews. They
        // head the chain because capitalized names sort before lowercase ones.
        ImageView LairDivider = (ImageView) ChildViewFinder.find(rootView2, R.id.LairDivider);
        if (LairDivider != null) {
            id = R.id.LairHeader;
            TextView LairHeader = (TextView) ChildViewFinder.find(rootView2, R.id.LairHeader);
            if (LairHeader != null) {
                // Example: if LairDivider and LairHeader are present but LegendaryDivider is
                // missing, id holds R.id.LegendaryDivider when this check fails, and the message
                // ends in :id/LegendaryDivider.
                id = R.id.LegendaryDivider;
                ImageView LegendaryDivider = (ImageView) ChildViewFinder.find(rootView2, R.id.LegendaryDivider);
                if (LegendaryDivider != null) {
                    id = R.id.LegendaryHeader;
                    TextView LegendaryHeader = (TextView) ChildViewFinder.find(rootView2, R.id.LegendaryHeader);
                    if (LegendaryHeader != null) {
                        id = R.id.ReactDivider;
                        ImageView ReactDivider = (ImageView) ChildViewFinder.find(rootView2, R.id.ReactDivider);
                        if (ReactDivider != null) {
                            id = R.id.ReactHeader;
                            TextView ReactHeader = (TextView) ChildViewFinder.find(rootView2, R.id.ReactHeader);
                            if (ReactHeader != null) {
                                // The lowercase id names start here. Their order decides which
                                // view is reported when several are missing: with both
                                // ability_1_tv and wisScore absent, the message names
                                // ability_1_tv.
                                id = R.id.ability_1_tv;
                                TextView ability1Tv = (TextView) ChildViewFinder.find(rootView2, R.id.ability_1_tv);
                                if (ability1Tv != null) {
                                    id = R.id.action_1_tv;
                                    TextView action1Tv = (TextView) ChildViewFinder.find(rootView2, R.id.action_1_tv);
                                    if (action1Tv != null) {
                                        id = R.id.armor_class_tv;
                                        TextView armorClassTv = (TextView) ChildViewFinder.find(rootView2, R.id.armor_class_tv);
                                        if (armorClassTv != null) {
                                            // campaign_name_tv is required just like the other
                                            // fields, so a layout without it cannot be bound even
                                            // if every other view exists.
                                            id = R.id.campaign_name_tv;
                                            TextView campaignNameTv = (TextView) ChildViewFinder.find(rootView2, R.id.campaign_name_tv);
                                            if (campaignNameTv != null) {
                                                // The six ...Score TextViews are not grouped
                                                // together. chaScore and conScore come here, and
                                                // dexScore, intScore, strScore and wisScore come
                                                // later, each at its sorted position.
                                                id = R.id.chaScore;
                                                TextView chaScore = (TextView) ChildViewFinder.find(rootView2, R.id.chaScore);
                                                if (chaScore != null) {
                                                    id = R.id.conScore;
                                                    TextView conScore = (TextView) ChildViewFinder.find(rootView2, R.id.conScore);
                                                    if (conScore != null) {
                                                        // condition_immunities_tv follows conScore because
                                                        // uppercase S sorts before lowercase d. Reordering
                                                        // these lines would change which id a failing bind
                                                        // reports, not which layouts it accepts.
                                                        id = R.id.condition_immunities_tv;
                                                        TextView conditionImmunitiesTv = (TextView) ChildViewFinder.find(rootView2, R.id.condition_immunities_tv);
                                                        if (conditionImmunitiesTv != null) {
                                                            // Trace with cr_tv missing: id is R.id.cr_tv, this
                                                            // check fails, and control falls out of every
                                                            // enclosing block to the throw at the end.
                                                            id = R.id.cr_tv;
                                                            TextView crTv = (TextView) ChildViewFinder.find(rootView2, R.id.cr_tv);
                                                            if (crTv != null) {
                                                                // The three damage_ TextViews are checked one after
                                                                // another. If any one is missing, the chain stops
                                                                // before dexScore and everything after it is looked
                                                                // up.
                                                                id = R.id.damage_immunities_tv;
                                                                TextView damageImmunitiesTv = (TextView) ChildViewFinder.find(rootView2, R.id.damage_immunities_tv);
                                                                if (damageImmunitiesTv != null) {
                                                                    id = R.id.damage_res_tv;
                                                                    TextView damageResTv = (TextView) ChildViewFinder.find(rootView2, R.id.damage_res_tv);
                                                                    if (damageResTv != null) {
                                                                        // damage_vuln_tv closes the damage_ group, so a
                                                                        // missing damage view is reported ahead of any
                                                                        // missing dexScore, intScore, strScore or wisScore.
                                                                        id = R.id.damage_vuln_tv;
                                                                        TextView damageVulnTv = (TextView) ChildViewFinder.find(rootView2, R.id.damage_vuln_tv);
                                                                        if (damageVulnTv != null) {
                                                                            id = R.id.dexScore;
                                                                            TextView dexScore = (TextView) ChildViewFinder.find(rootView2, R.id.dexScore);
                                                                            if (dexScore != null) {
                                                                                // Every _tv field is cast to TextView, so a subclass
                                                                                // such as EditText in the layout would still pass
                                                                                // the cast.
                                                                                id = R.id.hit_points_tv;
                                                                                TextView hitPointsTv = (TextView) ChildViewFinder.find(rootView2, R.id.hit_points_tv);
                                                                                if (hitPointsTv != null) {
                                                                                    id = R.id.intScore;
                                                                                    TextView intScore = (TextView) ChildViewFinder.find(rootView2, R.id.intScore);
                                                                                    if (intScore != null) {
                                                                                        // The body TextViews lair_1_tv, leg_1_tv and
                                                                                        // react1_tv are checked here and further down,
                                                                                        // separately from the capitalized header and divider
                                                                                        // views at the top.
                                                                                        id = R.id.lair_1_tv;
                                                                                        TextView lair1Tv = (TextView) ChildViewFinder.find(rootView2, R.id.lair_1_tv);
                                                                                        if (lair1Tv != null) {
                                                                                            id = R.id.languages_tv;
                                                                                            TextView languagesTv = (TextView) ChildViewFinder.find(rootView2, R.id.languages_tv);
                                                                                            if (languagesTv != null) {
                                                                                                id = R.id.leg_1_tv;
                                                                                                TextView leg1Tv = (TextView) ChildViewFinder.find(rootView2, R.id.leg_1_tv);
                                                                                                if (leg1Tv != null) {
                                                                                                    // monster_layout is the only LinearLayout in the
                                                                                                    // chain. If that id belongs to a view of another
                                                                                                    // type, the cast throws ClassCastException here
                                                                                                    // instead of reaching the final throw.
                                                                                                    id = R.id.monster_layout;
                                                                                                    LinearLayout monsterLayout = (LinearLayout) ChildViewFinder.find(rootView2, R.id.monster_layout);
                                                                                                    if (monsterLayout != null) {
                                                                                                        id = R.id.monster_name_tv;
                                                                                                        TextView monsterNameTv = (TextView) ChildViewFinder.find(rootView2, R.id.monster_name_tv);
                                                                                                        if (monsterNameTv != null) {
                                                                                                            id = R.id.monster_size_type_alignment_tv;
                                                                                                            TextView monsterSizeTypeAlignmentTv = (TextView) ChildViewFinder.find(rootView2, R.id.monster_size_type_alignment_tv);
                                                                                                            if (monsterSizeTypeAlignmentTv != null) {
                                                                                                                id = R.id.react1_tv;
                                                                                                                TextView react1Tv = (TextView) ChildViewFinder.find(rootView2, R.id.react1_tv);
                                                                                                                if (react1Tv != null) {
                                                                                                                    // saving_throws_tv, senses_tv, skills_tv and
                                                                                                                    // speed_tv are checked in a row. A missing one among
                                                                                                                    // them is reported only if react1_tv and every
                                                                                                                    // earlier view were found.
                                                                                                                    id = R.id.saving_throws_tv;
                                                                                                                    TextView savingThrowsTv = (TextView) ChildViewFinder.find(rootView2, R.id.saving_throws_tv);
                                                                                                                    if (savingThrowsTv != null) {
                                                                                                                        id = R.id.senses_tv;
                                                                                                                        TextView sensesTv = (TextView) ChildViewFinder.find(rootView2, R.id.senses_tv);
                                                                                                                        if (sensesTv != null) {
                                                                                                                            id = R.id.skills_tv;
                                                                                                                            TextView skillsTv = (TextView) ChildViewFinder.find(rootView2, R.id.skills_tv);
                                                                                                                            if (skillsTv != null) {
                                                                                                                                id = R.id.speed_tv;
                                                                                                                                TextView speedTv = (TextView) ChildViewFinder.find(rootView2, R.id.speed_tv);
                                                                                                                                if (speedTv != null) {
                                                                                                                                    // If strScore is null, the message names strScore
                                                                                                                                    // even when view_monster_adView and wisScore are
                                                                                                                                    // also missing, because those two are never looked
                                                                                                                                    // up.
                                                                                                                                    id = R.id.strScore;
                                                                                                                                    TextView strScore = (TextView) ChildViewFinder.find(rootView2, R.id.strScore);
                                                                                                                                    if (strScore != null) {
                                                                                                                                        // view_monster_adView is cast to AdView, the only
                                                                                                                                        // ads library view this layout requires; binding
                                                                                                                                        // fails if the layout leaves it out.
                                                                                                                                        id = R.id.view_monster_adView;
                                                                                                                                        AdView viewMonsterAdView = (AdView) ChildViewFinder.find(rootView2, R.id.view_monster_adView);
                                                                                                                                        if (viewMonsterAdView != null) {
                                                                                                                                            // wisScore is the last of the 34 checks, so a null
                                                                                                                                            // here is the only failure in which every other view
                                                                                                                                            // was found.
                                                                                                                                            id = R.id.wisScore;
                                                                                                                                            TextView wisScore = (TextView) ChildViewFinder.find(rootView2, R.id.wisScore);
                                                                                                                                            if (wisScore != null) {
                                                                                                                                                // All 34 lookups have succeeded. The root is cast to
                                                                                                                                                // RelativeLayout only now, so a layout with another
                                                                                                                                                // root type passes every lookup and then throws
                                                                                                                                                // ClassCastException here.
                                                                                                                                                return new DetailActivityBinding((RelativeLayout) rootView2, LairDivider, LairHeader, LegendaryDivider, LegendaryHeader, ReactDivider, ReactHeader, ability1Tv, action1Tv, armorClassTv, campaignNameTv, chaScore, conScore, conditionImmunitiesTv, crTv, damageImmunitiesTv, damageResTv, damageVulnTv, dexScore, hitPointsTv, intScore, lair1Tv, languagesTv, leg1Tv, monsterLayout, monsterNameTv, monsterSizeTypeAlignmentTv, react1Tv, savingThrowsTv, sensesTv, skillsTv, speedTv, strScore, viewMonsterAdView, wisScore);
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on the first null lookup. getResourceName turns the int id into a
        // package:type/entry string, so a missing speed_tv gives a message ending in :id/speed_tv.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
