/*
 * Holds one shared DiffUtil callback for Result lists. Two entries count as the same item when
 * their ids are equal, and as unchanged when the Results themselves are equal. The class is
 * abstract and is used only through its static member.
 */
package adapter.collection;

import androidx.recyclerview.widget.DiffUtil;

import com.app.sugarcosmetics.entity.collection.Result;

import java.util.Objects;

public abstract class ResultDiff {

    public static final DiffUtil.ItemCallback<Result> resultDiffCallback = new DiffUtil.ItemCallback<Result>() {
        @Override
        public boolean areContentsTheSame(Result oldItem, Result newItem) {
            // Objects.equals treats two nulls as equal and otherwise uses Result's own equals.
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(Result oldItem, Result newItem) {
            // Objects.equals makes two null ids count as the same item.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }
    };

    public static final DiffUtil.ItemCallback getResultDiffCallback() {
        return resultDiffCallback;
    }
}
