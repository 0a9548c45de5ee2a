-- Seed rows for the local PostgreSQL (the seeded cobrands' tenant database), loaded by StandIns.
TRUNCATE item_account, mem_item, mem, mem_house_holding_group, transaction_category, user_goal;

-- Members: one per user of stubs/data/users.json.
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5001, 'subs_user', TRUE, 10010001);
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5002, 'yodleepdv_notify', TRUE, 10010001);
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5004, 'segment_user', TRUE, 10010001);
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5005, 'segment_unknown', TRUE, 10010001);
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5006, 'views_user', TRUE, 10010001);
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5007, 'txn_user', TRUE, 10010001);
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5008, 'peer_user', TRUE, 10010001);
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5010, 'trigger_user', TRUE, 10010001);
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5011, 'config_user', TRUE, 10010001);
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5009, 'beta_user', TRUE, 10010002);
